/*
 * Applies a profile image change for the media item's id and uid in a database transaction. Once
 * the write completes, it passes the reply to NotifyProfileImageChanged on the main
 * thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ChangeProfileImageCallable
import io.vod.neun.LoginDaoImpl
import io.vod.neun.MediaItem
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudLoginRequest.ChangeProfileImageTask(
    newImage: String, profile: MediaItem, uid: Long, response: String
) {
    (psDatabase.loginDao() as LoginDaoImpl).let { dao ->
        CoroutinesRoom.execute(
            dao.database,
            true,
            ChangeProfileImageCallable(dao, newImage, profile.mediaId, uid)
        )
    }
    // Any exception from the transaction propagates before this point, so no continuation is
    // launched on failure.
    launchOnMain(NotifyProfileImageChanged(response, this, null))
}
