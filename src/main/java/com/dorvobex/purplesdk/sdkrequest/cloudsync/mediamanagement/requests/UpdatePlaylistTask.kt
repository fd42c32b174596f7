/*
 * Optionally deletes one content-history entry, then launches NotifyPlaylistBlock on the main
 * thread whether or not anything was deleted.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ContentHistoryDaoImpl
import io.vod.neun.DeleteHistoryTransaction
import io.vod.neun.ProfileRequestModel
import androidx.room.CoroutinesRoom

/**
 * Dispatches a coroutine on the main thread
 */
class UpdatePlaylistTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val item: ProfileRequestModel
) {

    suspend operator fun invoke() {
        val ss = item.historyId

        if (ss != null) {
            // The id is converted to Long and deleted in a Room transaction scoped to the current
            // user's uid; with a null historyId no database work happens.
            val id = ss.toLong()
            val dao = request.psDatabase.contentHistoryDao() as ContentHistoryDaoImpl
            val uid = request.psData.user.uid
            CoroutinesRoom.execute(dao.db, true, DeleteHistoryTransaction(dao, uid, id))
        }

        launchOnMain(NotifyPlaylistBlock(request))
    }

}
