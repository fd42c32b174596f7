/*
 * Replaces the stored favourites of one playlist type and category with a fetched list. It clears
 * the old rows, maps and inserts the new models, and can also mirror them into the local favourite
 * store. Every call ends with a success notification carrying the original result.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.MediaFavouriteModel
import io.vod.neun.ClearFavouritesCallable
import io.vod.neun.FavouriteDaoImpl
import io.vod.neun.FavouriteMapper
import io.vod.neun.InsertFavouritesCallable
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudPlaylistRequest.ResetFavouritesCoroutine(
    result: Any,
    playlistType: String,
    categoryId: Long,
    useLocal: Boolean
) {
    // Any list, even an empty one, clears the existing favourites for this playlist type and
    // category first.
    if (result is List<*>) {
        (psDatabase.favouriteDao() as FavouriteDaoImpl).let { dao ->
            CoroutinesRoom.execute(dao.database, true, ClearFavouritesCallable(dao, playlistType, categoryId))
        }

        // Only the first element's type is checked; elements of other types are then filtered out.
        if (result.isNotEmpty() && result.first() is MediaFavouriteModel) {
            val list = arrayListOf<MediaFavouriteModel>()
            result.forEach { if (it is MediaFavouriteModel) list.add(it) }

            (psDatabase.favouriteDao() as FavouriteDaoImpl).let { dao ->
                val modifiedList = list.map { FavouriteMapper.toEntity(it, categoryId) }
                // Each model is converted to an entity bound to categoryId before the batch
                // insert.
                CoroutinesRoom.execute(dao.database, true, InsertFavouritesCallable(dao, modifiedList))
            }

            // The local store is refreshed with the same filtered models only when useLocal is
            // set.
            if (useLocal) {
                resetAndSetLocalDBFavourite(list, playlistType, categoryId)
            }
        } else if (useLocal) {
            // Empty or non-favourite lists still reset the local store to empty when useLocal is
            // set, matching the cleared table.
            resetAndSetLocalDBFavourite(emptyList(), playlistType, categoryId)
        }

        launchOnMain(SuccessValueNotifier(this, result))

    } else {
        // A non-list result changes no stored data but is still reported as success.
        launchOnMain(SuccessValueNotifier(this, result))
    }
}
