/*
 * Replaces one media item's local history with the cloud copy. It deletes the stored rows for this
 * connection's uid, the media id and the history id. It then maps each cloud record to a local row
 * stamped with this connection and playlist, inserts them, and posts NotifySuccessCode200 to the
 * main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.HistoryMapper
import io.vod.neun.MediaItem
import io.vod.neun.playlistId

internal class PlaylistHistorySyncCoroutine(
    private val request: PMediaMCloudPlaylistRequest,
    private val mediaItem: MediaItem,
    private val histories: List<HistoryAPIResponseModel>
) {

    /**
     * mediaItem.historyId must be set before sync is called, because the delete dereferences it
     * with !! and throws on null.
     */
    suspend fun sync() {
        /**
         * remove parent item from db first
         */
        request.psDatabase.contentHistoryDao().removeByUidAndMedia(
            request.psData.item.uid,
            mediaItem.mediaId,
            mediaItem.historyId!!
        )

        /**
         * then insert item history from cloud to local db
         */
        val contentHistoryList = histories.map { apiItem ->
            HistoryMapper.toContentHistory(apiItem).apply {
                connectionId = request.psData.item.uid
                playlistId = request.psData.item.playlistId
            }
        }

        /**
         * store the mapped histories for this media item
         */
        request.psDatabase.contentHistoryDao().insertHistories(
            contentHistoryList, request.psData.item.playlistId,
            mediaItem.mediaId,
            request.psData.item.uid
        )

        // Reached only after both database calls return. An empty histories list still clears the
        // item's rows and still reports success.
        launchOnMain(NotifySuccessCode200(request))

    }
}
