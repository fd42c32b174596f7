package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import androidx.room.CoroutinesRoom
import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSStreamType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ApiClient
import io.vod.neun.CategoryFilter
import io.vod.neun.CategoryProfile
import io.vod.neun.CloudPlaylistInfo
import io.vod.neun.OpenSubtitlesSettings
import io.vod.neun.RequestState
import io.vod.neun.SyncRequestInfo
import io.vod.neun.UpdateCallable
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The tasks and blocks the category, category-content and subtitle handlers name but the code
// lacks. A class taking a trailing continuation is one the Java handlers launch (the argument is unused).

/** Category create, launched: saveCustomCategory (SaveCustomCategory.kt) with a reply or none. */
class SaveCustomCategory(
    private val reply: CustomCategoryResponseModel?, private val request: PMediaMCloudPlaylistRequest, private val filter: CategoryFilter,
    private val name: String, private val contentType: String, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SaveCustomCategory(reply, request, filter, name, contentType)
}

/** Category fetch, local path: loadCustomCategories. */
class LoadCustomCategories(private val request: PMediaMCloudPlaylistRequest, private val filter: CategoryFilter, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadCustomCategories(request, filter)
}

/**
 * Category delete, local path (also after the cloud deleted it, [message] being its reply): the category's
 * row (by cloud id or row id, of the profile row) and its contents go, then FetchAndReportErrorCoroutine
 * reports the decoded reply message ("" without one).
 */
class CategoryContentRequestCall(
    private val request: PMediaMCloudPlaylistRequest, private val filter: CategoryFilter, private val message: String?, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = request.psDatabase
        CoroutinesRoom.execute(db, true, Callable {
            UpdateCallable(
                db, "DELETE FROM CategoryContentModel WHERE profileUId = ? AND (category_id = ? OR categoryUId = ?)",
                filter.profileUId, filter.categoryId, filter.categoryUid,
            ).call() + UpdateCallable(
                db, "DELETE FROM CustomCategoryModel WHERE profileUId = ? AND (_id = ? OR uid = ?)",
                filter.profileUId, filter.categoryId, filter.categoryUid,
            ).call()
        })
        request.FetchAndReportErrorCoroutine(SyncRequestInfo(filter.categoryUid, filter.profileUId, null, filter.categoryId), message)
    }
}

/** The same, under the name FavouriteSyncLambda (the delete's fallback) launches. */
class LocalCategoryTask(request: PMediaMCloudPlaylistRequest, filter: CategoryFilter, message: String?, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit by CategoryContentRequestCall(request, filter, message, continuation)

/** Category delete: the cloud's reply [message] (Base64 of gzip text), then the local delete. */
suspend fun DeleteCategoryLocally(request: PMediaMCloudPlaylistRequest, filter: CategoryFilter, message: String) =
    CategoryContentRequestCall(request, filter, message, null).invoke(request.dbScope)

/** Category delete: the Java DeleteCategoryCallback (profileId, categoryId) under the name FallbackRequestHandler uses. */
@Suppress("UNCHECKED_CAST")
class DeleteCategoryCallbackInvoker(request: PMediaMCloudPlaylistRequest, state: RequestState, baseUrl: String) :
    Function2<Any?, Any?, Any?> by (DeleteCategoryCallback(request, state as io.vod.neun.PlaylistCallback, baseUrl) as Function2<Any?, Any?, Any?>)

/** Category-content add, local path: saveCategoryContents. */
class LocalCategoryContentSaver(
    private val request: PMediaMCloudPlaylistRequest, private val filter: CategoryFilter, private val contents: List<CategoryContentRequest>, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveCategoryContents(request, filter, contents)
}

/** Category-content add: the cloud's reply (null when it had no body) to updateCategoryContents. */
suspend fun UpdateCategoryContents(responses: Any?, request: PMediaMCloudPlaylistRequest, filter: CategoryFilter) =
    updateCategoryContents(responses, request, filter)

/** Category-content fetch, local path: loadCategoryContents. */
class LoadCategoryContents(private val request: PMediaMCloudPlaylistRequest, private val filter: CategoryFilter, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadCategoryContents(request, filter)
}

/**
 * Category-content fetch: the cloud's contents of category [categoryId] replace the stored ones of the category row
 * (SyncCategoryContentCoroutine: the sync of dbId = the category row, groupId = the profile row).
 */
suspend fun FetchCategoryContentLocally(response: Any?, request: PMediaMCloudPlaylistRequest, categoryId: String, profileId: String, filter: CategoryFilter) {
    request.SyncCategoryContentCoroutine(response ?: Unit, profileId, categoryId, SyncRequestInfo(filter.categoryUid, filter.profileUId, null, categoryId))
}

/** Category-content fetch, the call's fallback: LoadCategoryContentsLauncher. */
class RetryFetchCategoryContent(request: PMediaMCloudPlaylistRequest, filter: CategoryFilter) :
    Function0<Any?> by LoadCategoryContentsLauncher(request, filter as io.vod.neun.MediaMCategoryParams)

/** Category-content delete: DeleteCategoryContentInvoker under the name DeleteCategoryContentBulk uses. */
@Suppress("UNCHECKED_CAST")
class DeleteCategoryContentOnCloud(
    items: ArrayList<*>, baseUrl: String, request: PMediaMCloudPlaylistRequest, contentList: List<*>, callback: io.vod.neun.MediaMParamsBase,
) : Function1<Any?, Any?> by (DeleteCategoryContentInvoker(items, baseUrl, request, contentList, callback as io.vod.neun.CategoryCallback) as Function1<Any?, Any?>)

/** Category-content delete, the call's fallback: LaunchSyncTask (the local delete). */
class RetryDeleteCategoryContent(request: PMediaMCloudPlaylistRequest, contentList: List<DeleteCategoryContent>, profile: CategoryProfile) :
    Function0<Any?> by LaunchSyncTask(request, contentList, profile as io.vod.neun.CategoryCallback)

/** Category-content delete: a reply with no message, as an API error (1) carrying the reply. */
class PlaylistErrorNotifier(private val request: PMediaMCloudPlaylistRequest, private val response: Any) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = request.showError(Throwable(response.toString()), PSErrorCode.ERROR_FROM_API)
}

/** Subtitle search: the scraper's no-op callback (NoOpStringCallback) under the name SearchSubtitleHandler uses. */
object NoOpStringLambda : (String?) -> Unit {
    override fun invoke(value: String?) {
        NoOpStringCallback.INSTANCE.invoke(value)
    }
}

/** Subtitle search: notifySubtitleList as the block SubtitleListSuccessTask runs on the main thread. */
@Suppress("UNCHECKED_CAST")
class NotifySubtitleList(private val modelData: Function2<Any?, Any?, Any?>, private val results: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = notifySubtitleList(modelData as (Int, List<OpenSubtitleItem>) -> Unit, results)
}

/**
 * The subtitle search (PMediaMCloudPlaylistRequest.searchSubtitleApiCall): GET
 * OpenSubtitlesSettings.baseUrl + "search/imdbid-<id without tt>" (a series episode:
 * "search/episode-<e>/imdbid-<id>/season-<s>", OpenSubtitles' REST search); the items (a JSON array of
 * OpenSubtitleItem) go to [successCallback] with 200 on the main thread (SubtitleListSuccessTask), a failure to
 * [errorCallback].
 */
internal fun searchSubtitleInternal(
    url: OpenSubtitlesUrl, request: PMediaMCloudPlaylistRequest, errorCallback: Function1<Any?, Any?>, successCallback: Function2<Any?, Any?, Any?>, imdbId: String?,
) {
    request.getPSMediaManagementCloudApiRepository().scope.launch {
        try {
            val id = "imdbid-" + imdbId?.removePrefix("tt")
            val path = if (url.streamType == PSStreamType.SERIES) "episode-${url.episode}/$id/season-${url.season}" else id
            val items: List<OpenSubtitleItem> = ApiClient.service.fetch(OpenSubtitlesSettings.baseUrl + "search/" + path).execute().let {
                check(it.isSuccessful) { "Subtitle search failed: HTTP ${it.code()}" }
                Gson().fromJson(it.body()!!.string(), object : TypeToken<List<OpenSubtitleItem>>() {}.type)
            }
            SubtitleListSuccessTask(successCallback, items)()
        } catch (e: Exception) {
            launchOnMain(ErrorCallbackNotifier(errorCallback, e))
        }
    }
}
