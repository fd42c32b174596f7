/*
 * Renames the stored profile row of the profile's id and uid inside a database transaction, then
 * posts the reply to NotifyProfileRenamed on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.RenameProfileCallable
import io.vod.neun.LoginDaoImpl
import io.vod.neun.MediaItem
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudLoginRequest.CreateProfileJob(
    profileName: String, profile: MediaItem, uid: Long, response: String
) {
    (psDatabase.loginDao() as LoginDaoImpl).let { dao ->
        CoroutinesRoom.execute(dao.database, true, RenameProfileCallable(dao, profileName, profile.mediaId, uid))
    }
    // Launched only after the transaction returns, so the listener sees the profile already
    // stored.
    launchOnMain(NotifyProfileRenamed(response, this, null))
}
