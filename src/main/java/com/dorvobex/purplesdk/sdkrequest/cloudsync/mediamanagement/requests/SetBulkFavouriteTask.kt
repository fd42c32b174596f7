/*
 * Persists a list of favourites via InsertFavouritesTransaction in a Room transaction, then hands
 * the same list to the request's local bulk setter, which runs only after the write returns
 * without throwing.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.InsertFavouritesTransaction
import io.vod.neun.PlaylistFavouriteDaoImpl
import io.vod.neun.ProfileRequestModel
import androidx.room.CoroutinesRoom

/**
 * Stores the favourites in the database, then applies them locally
 */
class SetBulkFavouriteTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val items: List<*>
) {

    suspend operator fun invoke() {
        val dao = request.psDatabase.playlistFavouriteDao() as PlaylistFavouriteDaoImpl
        CoroutinesRoom.execute(dao.db, true, InsertFavouritesTransaction(dao, items))
        request.setBulkLocalFavourite(items)
    }

}
