/*
 * Deletes the given ids from content history in one Room transaction, limited to the playlist's
 * uid, the item's content id and its profile uid. It then shows a success message.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.ContentHistoryDaoImpl
import io.vod.neun.DeleteHistoryBlock
import io.vod.neun.MediaItem
import androidx.room.CoroutinesRoom

class DeleteFavouritesRequest(
    private val request: PMediaMCloudPlaylistRequest,
    private val mediaItem: MediaItem,
    private val ids: List<String>?
) {
    suspend operator fun invoke() {
        // With null ids nothing is deleted, yet success is still shown.
        ids?.let {
            val historyDao = request.psDatabase.contentHistoryDao() as ContentHistoryDaoImpl
            val connectionId = request.psData.playlist.uid
            val contentId = mediaItem.contentId
            // A null uid throws here, before any deletion.
            val profileUId = mediaItem.uid!!
            CoroutinesRoom.execute(
                historyDao.db,
                true,
                DeleteHistoryBlock(historyDao, it, connectionId, contentId, profileUId)
            )
        }
        request.showSuccess("Deleted successfully")

    }

}
