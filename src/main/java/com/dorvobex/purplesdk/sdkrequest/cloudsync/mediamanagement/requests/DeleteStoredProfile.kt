/*
 * The local profile delete: the login DAO's deleteProfile with the profile's mediaId (its profile id) and
 * uId, then NotifyProfileDeleted with the reply on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.MediaItem

internal suspend fun PMediaMCloudLoginRequest.DeleteStoredProfile(
    profile: MediaItem, uId: Long, response: String
) {
    psDatabase.loginDao().deleteProfile(profile.mediaId, uId)
    launchOnMain(NotifyProfileDeleted(response, this, null))
}
