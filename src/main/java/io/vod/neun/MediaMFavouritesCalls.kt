package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.BulkDeleteAPIResponseModel
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.MediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import kotlin.coroutines.Continuation
import okhttp3.RequestBody

// Favourites and history: the network blocks of the media-management favourites and history
// endpoints (launched on ContentRepository.scope/apiScope; the last argument is the unused continuation the
// Java handlers pass) and the mappings between the cloud's and the stored models.

/** POST favorites {profile_id, content_type, content_id, content_url}; the stored favourite. */
class FavouriteRequestCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, reader<CloudMediaFavouriteModel>())

/** POST add_bulk_favorites BulkFavouriteRequest; the stored favourites. */
class AddBulkFavouritesCall(repository: ContentRepository, url: String, body: BulkFavouriteRequest, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, body, callback, reader<List<CloudMediaFavouriteModel>>())

/** DELETE favorites?favorite_id= (no body); the reply's text. */
class DeleteFavoriteCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "DELETE", url, null, callback, ContentRepository.TEXT)

/** POST delete_bulk_favorites {"favorite_ids": [...]}; the reply's text. */
class DeleteBulkFavouritesCall(repository: ContentRepository, url: String, body: RequestBody, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, body, callback, ContentRepository.TEXT)

/** GET favorites?profile_id=; the profile's favourites. */
class FetchFavouritesCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "GET", url, null, callback, reader<List<MediaFavouriteModel>>())

/** POST history {profile_id, content_type, content_id, skiptime, content_url, progress, ...}; the stored entry. */
class AddHistoryTask(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, reader<HistoryAPIResponseModel>())

/** GET history?profile_id=; the profile's history. */
class FetchHistoryCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "GET", url, null, callback, reader<List<HistoryAPIResponseModel>>())

/** GET /history/series_episodes?profileId=&contentType=series&contentId=; the series' episode entries. */
class FetchHistoryTask(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "GET", url, null, callback, reader<List<HistoryAPIResponseModel>>())

/** DELETE history?history_id= (no body); the reply's text. */
class DeleteHistoryCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "DELETE", url, null, callback, ContentRepository.TEXT)

/** POST history/bulk_delete {"history_ids": [...]}; the deleted entries and a message. */
class DeleteBulkHistoryTask(repository: ContentRepository, url: String, body: RequestBody, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, body, callback, reader<BulkDeleteAPIResponseModel>())

/** A stored favourite and the cloud's list item (MediaFavouriteModel) carry the same fields. */
object FavouriteMapper {
    @JvmStatic
    fun toResponse(model: CloudMediaFavouriteModel) = MediaFavouriteModel(
        model.id, model.client_id, model.stream_id, model.content_type, model.content_id, model.content_url, model.profile_uid,
    )

    /** The favourite stored for the profile of local uid [profileUid]. */
    @JvmStatic
    fun toEntity(model: MediaFavouriteModel, profileUid: Long) = CloudMediaFavouriteModel(
        client_id = model.client_id, id = model.id.orEmpty(), stream_id = model.stream_id, content_type = model.content_type,
        content_url = model.content_url, content_id = model.content_id, profile_uid = profileUid,
    )
}

/** A cloud history entry as stored: its id becomes historyId, its thumbnail is not kept (the table has no column for it). */
fun HistoryAPIResponseModel.toContentHistoryModel() = ContentHistoryModel(
    profileId = profile_id, contentId = content_id, contentType = content_type, contentUrl = content_url, skipTime = skip_time,
    progress = progress, timeStampAt = updated_at, historyId = id, season = season, episode = episode,
    lastWatchTime = last_watch_time, profileUId = profile_uid ?: 0L,
)

/** The same mapping under the names SaveHistoryRequest (map) and PlaylistHistorySyncCoroutine (toContentHistory) use. */
object ContentHistoryMapper {
    @JvmStatic
    fun map(model: HistoryAPIResponseModel) = model.toContentHistoryModel()

    @JvmStatic
    fun toContentHistory(model: HistoryAPIResponseModel) = model.toContentHistoryModel()
}

typealias HistoryMapper = ContentHistoryMapper
