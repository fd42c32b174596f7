/*
 * Persists watch history locally and, when notifyMain is set, signals success on the main thread.
 * It uses the given history model or builds one from the media item's history. It maps that model
 * to an entity, overrides its connection, playlist and profile fields from the request and item,
 * then hands it to HistoryQueries.syncHistory.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.ContentHistoryDaoImpl
import io.vod.neun.HistoryQueries
import io.vod.neun.playlistId
import io.vod.neun.ContentHistoryMapper
import io.vod.neun.MediaItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class SaveHistoryRequest(
    private val history: HistoryAPIResponseModel?,
    private val request: PMediaMCloudPlaylistRequest,
    private val notifyMain: Boolean,
    private val mediaItem: MediaItem
) {
    /**
     * Persists watch history to the local database and optionally notifies the main thread.
     * Without a history model, one is built from the media item's history data.
     */
    suspend operator fun invoke() {
        // Each field of the fallback is null when the item has no history, except id, a fresh
        // UUID, and updated_at.
        val historyData = history ?: HistoryAPIResponseModel(
            content_id = mediaItem.history?.contentId,
            content_type = mediaItem.history?.contentType?.type,
            content_url = mediaItem.history?.contentUrl,
            episode = mediaItem.history?.episode,
            id = UUID.randomUUID().toString(),
            profile_id = mediaItem.history?.profileId,
            progress = mediaItem.history?.progress,
            season = mediaItem.history?.season,
            skip_time = mediaItem.history?.skipTime,
            updated_at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(
                Date()
            ),
            thumbnail = mediaItem.history?.contentImageUrl,
            last_watch_time = mediaItem.history?.lastWatchTime,
            profile_uid = mediaItem.history?.profileUId
        )

        val ended_at = ContentHistoryMapper.map(historyData)
        // Mapped values for these fields are overwritten, so the request's playlist always decides
        // connection and playlist ids.
        ended_at.connectionId = request.psData.playlist.uid
        // The model's profile_id wins here. For profileUId below, the media item's value takes
        // precedence instead.
        ended_at.profileId = historyData.profile_id ?: mediaItem.history?.profileId
        ended_at.playlistId = request.psData.playlist.playlistId
        // Falls back to the model's profile uid, and is stored as 0 when neither has one.
        ended_at.profileUId = mediaItem.history?.profileUId ?: historyData.profile_uid ?: 0L

        // Syncing happens before any notification, so listeners run after the entity is stored.
        HistoryQueries.syncHistory(request.psDatabase.contentHistoryDao(), ended_at)

        // When notifyMain is false, the caller gets no main-thread signal.
        if (notifyMain)launchOnMain(EmptyPlaylistSuccessContinuation(request))
    }
}
