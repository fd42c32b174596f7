/*
 * Writes the playback position for the media item's id through the login DAO, then notifies
 * LoginTokenNotifier with callerId on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.MediaItem

internal suspend fun PMediaMCloudLoginRequest.UpdatePlaybackPositionCoroutine(
    mediaTrack: MediaItem, currentPosition: Long, callerId: String
) {
    psDatabase.loginDao().deleteProfile(mediaTrack.mediaId, currentPosition)
    launchOnMain(LoginTokenNotifier(callerId, this, null))
}
