/*
 * Tags a cloud favourite with the playlist DB id of the given media item, upserts it in a database
 * transaction, and then hands the media item to setLocalFavourite once the write has finished.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import io.vod.neun.FavouriteDaoImpl
import io.vod.neun.MediaItem
import io.vod.neun.UpsertFavouriteCallable
import androidx.room.CoroutinesRoom

/**
 * Stores the favourite row tagged with the media item's playlist DB id, then reports it through
 * [setLocalFavourite].
 */
internal suspend fun PMediaMCloudPlaylistRequest.SetLocalFavouriteCoroutine(
    playlistId: MediaItem,
    favourite: Any,
) {
    val playlistModel = psDatabase.favouriteDao() as FavouriteDaoImpl
    // Throws ClassCastException if favourite is not a CloudMediaFavouriteModel, and
    // NullPointerException if playlistDbId is null; either failure happens before anything is
    // written.
    val model = (favourite as CloudMediaFavouriteModel).copy(playlistDBId = playlistId.playlistDbId!!)
    CoroutinesRoom.execute(playlistModel.database, true, UpsertFavouriteCallable(playlistModel, model))

    setLocalFavourite(playlistId)
}
