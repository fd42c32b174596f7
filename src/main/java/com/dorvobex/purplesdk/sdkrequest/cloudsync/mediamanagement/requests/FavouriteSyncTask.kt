/*
 * Reads this profile's stored favourites through Room and maps each one to a response object. When
 * profile sync is enabled, it passes that list, possibly empty, to resetAndSetLocalDBFavourite. It
 * then launches CloudListSuccessNotifier on the main thread with the list. invoke only calls run,
 * so the object can be launched as a coroutine block.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import io.vod.neun.CloudMediaFavouriteDaoImpl
import io.vod.neun.CloudProfile
import io.vod.neun.FavouriteMapper
import io.vod.neun.FavouriteQueryCallable
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

class FavouriteSyncTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val profile: CloudProfile,
) : suspend (CoroutineScope) -> Unit {
    /** The form FetchFavouritesOnMiss launches (the last argument is the unused continuation). */
    constructor(request: PMediaMCloudPlaylistRequest, profile: CloudProfile, continuation: Continuation<*>?) : this(request, profile)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dao = request.psDatabase.cloudMediaFavouriteDao() as CloudMediaFavouriteDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM CloudMediaFavouriteModel WHERE profileUId = ?", 1)
        // The `!!` throws before the query runs if the profile has no uid.
        query.bindLong(1, profile.profileUid!!)
        val signal = createCancellationSignal()
        // A read-only query (false), cancellable through the signal.
        val models: List<CloudMediaFavouriteModel> =
            CoroutinesRoom.execute(dao.roomDatabase, false, signal, FavouriteQueryCallable(dao, query))
        val favourites = models.map { FavouriteMapper.toResponse(it) }
        if (favourites.isNotEmpty()) {
            // syncEnabled is nullable; only true leads to the call, and null or false skip it.
            if (profile.syncEnabled == true) {
                request.resetAndSetLocalDBFavourite(
                    favourites,
                    profile.accountId,
                    profile.profileUid!!
                )
            }
        } else {
            // With no stored favourites, the same call receives an empty list.
            if (profile.syncEnabled == true) {
                request.resetAndSetLocalDBFavourite(
                    emptyList(),
                    profile.accountId, profile.profileUid!!
                )
            }
        }

        // Runs whatever the sync flag is; with no rows, the notifier gets an empty list.
        launchOnMain(CloudListSuccessNotifier(request, favourites))
    }
}
