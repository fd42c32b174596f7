package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ProfileRequestModel

/**
 * Loads the favourites from the database and hands them to the main thread
 */
class LoadFavouritesTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val item: ProfileRequestModel
) {

    suspend operator fun invoke() {
        // The user uid comes from the session data, while the profile, content type and uId come
        // from the item.
        val profiles = request.psDatabase.contentHistoryDao()
            .getFavourites(request.psData.user.uid, item.profileId, item.contentType.toString(), item.uId)
        launchOnMain(PlaylistSuccessContinuation(request, profiles))
    }

}
