/*
 * The local profile delete: the login DAO's updatePlaybackPosition with the profile's mediaId and
 * uId, then NotifyProfileDeleted with the reply on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.MediaItem

internal suspend fun PMediaMCloudLoginRequest.DeleteStoredProfile(
    profile: MediaItem, uId: Long, response: String
) {
    psDatabase.loginDao().updatePlaybackPosition(profile.mediaId, uId)
    launchOnMain(NotifyProfileDeleted(response, this, null))
}
