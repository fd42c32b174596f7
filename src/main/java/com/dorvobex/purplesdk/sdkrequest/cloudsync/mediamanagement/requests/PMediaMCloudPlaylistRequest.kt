package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders.PMediaMPlaylistRequestBuilder
import io.vod.neun.ContentRepository
import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import io.vod.neun.PsDataStore
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * Media-management favourites, history, custom categories and subtitles (the "Favourites and history"
 * and "Categories and subtitles" issues add their actions to [PlaylistRequestBuilder] and their members
 * here). Shares listeners, helpers, dbScope and params with PMediaMCloudLoginRequest (PMediaMCloudRequest).
 */
class PMediaMCloudPlaylistRequest : PMediaMCloudRequest() {
    override val psDatabase: PSDatabase by lazy { get<PSDatabase>() }

    private val cloudApiRepository: ContentRepository by lazy { get<ContentRepository>() }

    override fun getPSMediaManagementCloudApiRepository(): ContentRepository = cloudApiRepository

    /** What a caller gets: set the listeners and the values, then call one action. */
    inner class PlaylistRequestBuilder : PMediaMPlaylistRequestBuilder {
        override fun onErrorResponse(callback: (PSCloudError) -> Unit): PlaylistRequestBuilder = apply { hErrorListener = callback }

        @Suppress("UNCHECKED_CAST")
        override fun onSuccessResponse(callback: (Int, Any) -> Unit): PlaylistRequestBuilder =
            apply { hSuccessListener = callback as (Int, Any?) -> Unit }

        // Categories and subtitles (jobs 49-51)
        // The category actions take the profile's cloud id (null: the profile lives only on this device, and
        // the local path runs) and its row id (profileUId of the category tables); the listener gets 200.

        /** Job 49: POST categories; the category row is stored (also when the call fails but for an API error). Listener: null. */
        fun createCustomCategoryToCloud(profileId: String?, profileUId: Long, categoryName: String, contentType: String, position: Number? = null) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.position = position
            PlaylistCategoryLambda(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), categoryName, contentType)
        }

        /** Job 49: GET categories?profile_id=; the profile's rows are synced to the reply (listener: the reply); locally, the stored ones. */
        fun fetchCategoriesByProfileIdFromCloud(profileId: String?, profileUId: Long) {
            params.profileId = profileId
            params.profileUId = profileUId
            FetchPlaylistHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** Job 49: DELETE categories?category_id=; the category row (cloud id [categoryId] or row [categoryUid]) and its contents go. */
        fun deleteCategoryFromCloud(profileId: String?, profileUId: Long, categoryId: String?, categoryUid: Long? = null) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryId = categoryId
            params.categoryUid = categoryUid
            params.context = profileId
            params.tag = categoryId
            FallbackRequestHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** Job 50: POST category-content (contents whose first has a profile_id); the contents are stored in category row [categoryUid]. */
        fun createContentOfCustomCatToCloud(profileId: String?, profileUId: Long, categoryUid: Long, contents: List<CategoryContentRequest>) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryUid = categoryUid
            CustomCatContentSender(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), contents)
        }

        /** Job 50: GET category-content?profile_id=&category_id=; the category's stored contents are replaced; locally, the stored ones. */
        fun fetchCategoryContentFromCloud(profileId: String?, profileUId: Long, categoryId: String?, categoryUid: Long) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryId = categoryId
            params.categoryUid = categoryUid
            ResolveBaseUrlHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** Job 50: DELETE category-content [{category_id, content_id}]; the stored contents go. */
        fun deleteCategoryContentFromCloud(profileId: String?, profileUId: Long, contents: List<DeleteCategoryContent>) {
            params.profileId = profileId
            params.profileUId = profileUId
            DeleteCategoryContentBulk(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), contents)
        }

        /**
         * Job 51: the subtitles of [searchModel] (an OMDB search result; without its imdbID the scraper finds
         * the title first): [onSuccess] gets 200 and the items, [onError] a failure.
         */
        fun searchSubtitle(
            activity: Activity, subtitleUrl: OpenSubtitlesUrl, searchModel: SearchOMDBModel,
            onError: (Any?) -> Unit, onSuccess: (Int, List<OpenSubtitleItem>) -> Unit,
        ) {
            SearchSubtitleHandler(subtitleUrl, activity, this@PMediaMCloudPlaylistRequest, onError, onSuccess).invoke(searchModel)
        }

        /** Job 51: downloads [item]'s gzip file, unpacked, to [outputUri] and stores its SubtitleModel row; [onSuccess] gets the path. */
        fun downloadSubtitle(item: OpenSubtitleItem, context: Context, outputUri: Uri, mediaTitle: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
            dbScope.launch { SubtitleDownloadTask(item, context, outputUri, this@PMediaMCloudPlaylistRequest, mediaTitle, onSuccess, onError).run() }
        }
    }

    // Categories and subtitles (jobs 49-51)
    /** The SDK's state the category and subtitle tasks read (the current playlist login). */
    val psData: PsDataStore by lazy { PsDataStore(this) }

    companion object {
        /** Job 51: the subtitle search for [imdbId] (searchSubtitleInternal), as the Java handlers call it. */
        @JvmStatic
        fun `searchSubtitle$internalAPICall`(
            url: OpenSubtitlesUrl, request: PMediaMCloudPlaylistRequest, errorCallback: Function1<Any?, Any?>, successCallback: Function2<Any?, Any?, Any?>, imdbId: String?,
        ) = searchSubtitleInternal(url, request, errorCallback, successCallback, imdbId)
    }
}
