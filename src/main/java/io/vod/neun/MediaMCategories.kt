package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.google.gson.JsonParser
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody
import okio.Buffer

// Media-management custom categories and their contents: the handlers' names for the request's
// values, the network blocks of the categories and category-content endpoints, and their helpers.

// The category handlers' (Java) names for the request's values: one chain under MediaMParamsBase, so that
// the request's one MediaMRequestParams is each of them (see MediaMParams.kt).
open class PlaylistRequestParams : MediaMParamsBase()
open class CategoryRequestParams : PlaylistRequestParams()
open class RequestState : CategoryRequestParams()
open class MediaMCategoryParams : RequestState()
open class CategoryCallback : MediaMCategoryParams()
open class PlaylistCallback : CategoryCallback()
open class PlaylistRequestHandler : PlaylistCallback()

// The category tasks' (Kotlin) names for the same values.
typealias CategoryBuilder = MediaMParamsBase
typealias CategoryFilter = MediaMParamsBase
typealias CategoryProfile = MediaMParamsBase
typealias CloudPlaylistInfo = MediaMParamsBase

/**
 * What a category-content sync works on: the category's local row id ([dbId]), the profile's local row id
 * ([groupId]), the content type ([type]) and the category's cloud id ([key]).
 */
data class SyncRequestInfo(
    @JvmField var dbId: Long? = null,
    @JvmField var groupId: Long? = null,
    @JvmField var type: String? = null,
    @JvmField var key: String? = null,
)

/** A cloud category as its row (connection and profile row are set by the caller). */
fun CustomCategoryResponseModel.toCustomCategoryModel(): CustomCategoryModel =
    CustomCategoryModel(_id = _id, profileId = profile_id, customCategoryName = category_name, modelData = content_type, profileUId = profile_uid ?: 0)

/** A category row as the API gives it, under the profile row [profileUid]. */
fun CustomCategoryModel.toResponseModel(profileUid: Long?): CustomCategoryResponseModel =
    CustomCategoryResponseModel(_id, profileId, customCategoryName, modelData, profileUid)

/** The "message" of a JSON object reply (null when it has none); throws when the reply is not JSON. */
fun parseResponseString(response: String): String? =
    JsonParser.parseString(response).takeIf { it.isJsonObject }?.asJsonObject?.get("message")?.takeUnless { it.isJsonNull }?.asString

/** Runs a two-argument block when both values are present (safeLet for the Java handlers). */
object CoroutineHelper {
    @JvmStatic
    fun runWithContext(first: Any?, second: Any?, block: Function2<Any?, Any?, Any?>): Any? = safeLet(first, second) { a, b -> block(a, b) }
}

/** The same, under the name ResolveBaseUrlHandler uses. */
object NullSafety {
    @JvmStatic
    fun letBoth(first: Any?, second: Any?, block: Function2<Any?, Any?, Any?>): Any? = CoroutineHelper.runWithContext(first, second, block)
}

private val CATEGORY = reader<CustomCategoryResponseModel>()
private val CATEGORIES = reader<List<CustomCategoryResponseModel>>()
private val CONTENTS = reader<List<CategoryContentResponse>>()

/** [ContentRepository.call] that returns the reply read by [read] instead of handing it on; throws what call would report. */
private suspend fun ContentRepository.fetch(method: String, url: String, read: (String) -> Any?): Any? {
    var outcome: Result<Any?> = Result.failure(EmptyApiError())
    call(method, url, null, object : FlowCollectorCallback {
        override fun onSdkResponse(response: Any?) { outcome = Result.success(response) }
        override fun onSdkToken(token: String) {}
        override fun onSdkError(t: Throwable) { outcome = Result.failure(t) }
    }, read)
    return outcome.getOrThrow()
}

/** GET categories?profile_id= (ContentFlowCollector): the profile's categories, a List of CustomCategoryResponseModel; throws as the call fails. */
suspend fun ContentRepository.getContentInfoOffline(url: String): Deferred<Any?> = CompletableDeferred(fetch("GET", url, CATEGORIES))

/** DELETE categories?category_id= (ReceiveFlowJob, [url] is the URL): one value, the reply's text. */
fun ContentRepository.notifySdkResponseFlow(url: String): Flow<Any?> = flow { emit(fetch("DELETE", url, ContentRepository.TEXT)) }

/** Hands each value of a flow to [callback] (onSdkResponse). */
class SdkResponseCollector(private val scope: CoroutineScope, private val callback: FlowCollectorCallback) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = callback.onSdkResponse(value)
}

/** POST categories {profile_id, category_name, content_type, position?}; the created CustomCategoryResponseModel. */
class CreateCategoryCall(repository: ContentRepository, url: String, params: Map<*, *>, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, params, callback, CATEGORY)

/** POST category-content [CategoryContentRequest...]; the stored contents, a List of CategoryContentResponse. */
class ContentPostCall(repository: ContentRepository, url: String, contents: List<*>, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "POST", url, contents, callback, CONTENTS)

/** GET category-content?profile_id=&category_id=; the category's contents, a List of CategoryContentResponse. */
class FetchCategoryContentCall(repository: ContentRepository, url: String, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "GET", url, null, callback, CONTENTS)

/** DELETE category-content with the JSON [body] ([{category_id, content_id}...]); the reply's text. */
class DeleteCategoryContentCall(repository: ContentRepository, url: String, body: RequestBody, callback: FlowCollectorCallback, c: Continuation<*>?) :
    MediaMCall(repository, "DELETE", url, JsonParser.parseString(Buffer().also { body.writeTo(it) }.readUtf8()), callback, ContentRepository.TEXT)

/** The subtitle search service (OpenSubtitles' REST search). */
object OpenSubtitlesSettings {
    /** Base URL of the search ("search/imdbid-<id>..." is appended); ends with '/'. */
    @Volatile
    @JvmField
    var baseUrl: String = ""
}
