/*
 * Creates a profile row for the media item's id and uid inside a database transaction, then posts
 * statusAccessToRemove to NotifyProfileRenamed on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.RenameProfileCallable
import io.vod.neun.LoginDaoImpl
import io.vod.neun.MediaItem
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudLoginRequest.CreateProfileJob(
    status: String, mediaTrack: MediaItem, uid: Long, statusAccessToRemove: String
) {
    (psDatabase.loginDao() as LoginDaoImpl).let { dao ->
        CoroutinesRoom.execute(dao.database, true, RenameProfileCallable(dao, status, mediaTrack.mediaId, uid))
    }
    // Launched only after the transaction returns, so the listener sees the profile already
    // stored.
    launchOnMain(NotifyProfileRenamed(statusAccessToRemove, this, null))
}
