package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.UpdateHistory
import com.dorvobex.purplesdk.sdknums.PSContentType
import io.vod.neun.CloudRequestHandler
import io.vod.neun.CloudRequestParams
import io.vod.neun.MediaItem
import io.vod.neun.MediaMContentParams
import io.vod.neun.ProfileState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Favourites and history: the handlers' names for the blocks that do their work under other names.

/** Add favourite, with a cloud profile id: posts the favourite (AddFavouriteRequestHandler). */
class SendContentToCloud(
    private val contentType: PSContentType, private val contentId: String, private val contentUrl: String,
    private val request: PMediaMCloudPlaylistRequest, private val baseUrl: String, private val params: CloudRequestParams,
) : (Any?) -> Any? {
    override fun invoke(profileId: Any?): Any? =
        AddFavouriteRequestHandler(contentType, contentId, contentUrl, request, baseUrl, params as ProfileState).invoke(profileId)
}

/** Add favourite, after the call: the cloud's favourite stored for the current playlist (SetLocalFavouriteCoroutine). */
internal suspend fun SaveFavouriteLocally(request: PMediaMCloudPlaylistRequest, item: MediaItem, favourite: Any) =
    request.SetLocalFavouriteCoroutine(item, favourite)

/** Bulk add favourites, without a cloud profile id (ClearFavouritesRequest). The last argument is the unused continuation. */
class ClearFavouritesTask(private val request: PMediaMCloudPlaylistRequest, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ClearFavouritesRequest(request)()
}

/** Bulk add favourites, a failed call: the local path (LaunchDbScopeTask). */
fun RetryAddBulkFavourites(request: PMediaMCloudPlaylistRequest) = LaunchDbScopeTask(request)

/** Delete favourite, with a cloud profile id: deletes the favourite of that id (DeleteFavoriteInvoker). */
class FavouriteCloudRequest(
    private val request: PMediaMCloudPlaylistRequest, private val params: MediaMContentParams, private val baseUrl: String, private val favoriteId: String,
) : (Any?) -> Any? {
    override fun invoke(profileId: Any?): Any? = DeleteFavoriteInvoker(request, params, baseUrl, favoriteId).invoke(profileId)
}

/** Add history, with a cloud profile id: stores the entry and posts it (AddHistoryToCloudAction). */
class HistoryCloudPoster(
    private val history: UpdateHistory, private val request: PMediaMCloudPlaylistRequest, private val baseUrl: String, private val params: ProfileState,
) : (Any?) -> Any? {
    override fun invoke(profileId: Any?): Any? = AddHistoryToCloudAction(history, request, baseUrl, params as CloudRequestHandler).invoke(profileId)
}
