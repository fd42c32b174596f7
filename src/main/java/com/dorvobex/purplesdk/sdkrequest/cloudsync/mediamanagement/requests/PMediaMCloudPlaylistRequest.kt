package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders.PMediaMPlaylistRequestBuilder
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import com.dorvobex.purplesdk.sdkmodels.UpdateHistory
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.MediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdknums.PSContentType
import androidx.room.CoroutinesRoom
import io.vod.neun.CloudRequestBuilder
import io.vod.neun.CloudRequestHandler
import io.vod.neun.ContentRepository
import io.vod.neun.PlaylistService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.vod.neun.MediaItem
import io.vod.neun.ProfileInfo
import io.vod.neun.ProfileState
import io.vod.neun.PsDataStore
import io.vod.neun.VodModelDao
import io.vod.neun.VodStreamFavouriteCallable
import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem
import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl
import com.dorvobex.purplesdk.sdkmodels.SearchOMDBModel
import org.koin.core.component.get

/**
 * Media-management favourites, history, custom categories and subtitles: their actions are in
 * [PlaylistRequestBuilder], their members here. Shares listeners, helpers, dbScope and params with
 * PMediaMCloudLoginRequest (PMediaMCloudRequest).
 */
class PMediaMCloudPlaylistRequest : PMediaMCloudRequest() {
    override val psDatabase: PSDatabase by lazy { PlaylistDatabaseProvider(this).invoke() as PSDatabase }

    private val cloudApiRepository: ContentRepository by lazy { ResolveMediaCloudRepository(this).invoke() as ContentRepository }

    /** Koin's PlaylistService (no code in the tree reads it yet). */
    val playlistService: PlaylistService by lazy { ResolveKoinService(this).invoke() as PlaylistService }

    override fun getPSMediaManagementCloudApiRepository(): ContentRepository = cloudApiRepository

    /**
     * The error helpers' errors (showSDKError, showErrorCloudSyncNotEnable, ...) go as a PSError through
     * ErrorForwarder: dbScope, then the main thread, as PSCloudError(cause, code, its localized message).
     * An error given another message keeps it (the base helper).
     */
    override fun showError(error: Throwable, code: Int, message: String?) {
        if (message != error.localizedMessage) return super.showError(error, code, message)
        hErrorListener?.let { ErrorForwarder(this, it).invoke(PSError(error, code)) }
    }

    /**
     * 200 on the main thread, through the block for the reply's form: "" through EmptyReplySuccessTask
     * (NotifyEmptyReplySuccess), a list through NotifySuccessWithList; other replies and codes as the base helper.
     */
    override fun showSuccess(response: Any?, code: Int) {
        if (code != PSSuccessCode.SUCCESS_OK || (response != "" && response !is List<*>)) return super.showSuccess(response, code)
        dbScope.launch {
            if (response is List<*>) launchOnMain(NotifySuccessWithList(this@PMediaMCloudPlaylistRequest, response))
            else EmptyReplySuccessTask(this@PMediaMCloudPlaylistRequest).run()
        }
    }

    /** 200 with [list] on the main thread (NotifyPlaylistListSuccess); what a caller holding a List calls. */
    fun showSuccess(list: List<*>) {
        dbScope.launch { launchOnMain(NotifyPlaylistListSuccess(this@PMediaMCloudPlaylistRequest, list)) }
    }

    /** What a caller gets: set the listeners and the values, then call one action. */
    inner class PlaylistRequestBuilder : PMediaMPlaylistRequestBuilder {
        override fun onErrorResponse(callback: (PSCloudError) -> Unit): PlaylistRequestBuilder = apply { hErrorListener = callback }

        @Suppress("UNCHECKED_CAST")
        override fun onSuccessResponse(callback: (Int, Any) -> Unit): PlaylistRequestBuilder =
            apply { hSuccessListener = callback as (Int, Any?) -> Unit }

        // Favourites and history
        /** The profile's cloud id; without one the favourite actions and bulk history delete take their local path. */
        fun setProfileId(profileId: String?): PlaylistRequestBuilder = apply { params.profileId = profileId }

        /** The profile's local uid (profileUId of its favourite and history rows). */
        fun setProfileUid(uId: Long?): PlaylistRequestBuilder = apply { params.uId = uId }

        /**
         * POST favorites, then the cloud's favourite stored for the current playlist; locally (no cloud profile id,
         * or a failed call) a favourite row of the content. Either way the content's live/VOD/series row becomes a favourite; 13.
         */
        fun addFavourite(contentType: PSContentType, contentId: String, contentUrl: String, streamId: String? = null) {
            params.contentType = contentType
            params.contentId = contentId
            params.contentUrl = contentUrl
            params.streamId = streamId
            EnsurePlaylistCachedHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), contentType, contentId, contentUrl)
        }

        /** POST add_bulk_favorites, then the cloud's favourites stored and their rows made favourites; 13. */
        fun addBulkFavourites(bulkFavourite: BulkFavouriteRequest) {
            BulkFavouriteHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), bulkFavourite)
        }

        /** DELETE favorites?favorite_id=, then the content's favourite row goes and its row is no favourite; 14. */
        fun deleteFavourite(favoriteId: String, contentType: PSContentType, contentId: String, contentUrl: String?) {
            params.contentType = contentType
            params.contentId = contentId
            params.contentUrl = contentUrl
            FavouriteSyncIfMissing(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), favoriteId, contentType, contentId, false, "")
        }

        /** POST delete_bulk_favorites {"favorite_ids": [...]} (only a failure is reported). */
        fun deleteBulkFavourites(favIds: List<String>, profileId: String) {
            DeleteBulkFavouriteHandler(this@PMediaMCloudPlaylistRequest).invoke(baseUrl(), favIds, profileId)
        }

        /**
         * GET favorites?profile_id=, stored as the profile's favourites (and, with [setFlags], as the favourite flags
         * of the rows), 15 with the cloud's list; locally the stored favourites (the flags with cloud sync on), 15.
         */
        fun syncFavourites(setFlags: Boolean = true) {
            params.isFavourite = setFlags
            FetchFavouritesOnMiss(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** Stores [history] and, for its cloud profile (history.profileId), POST history; 200. Needs cloud sync (31). */
        fun addHistory(history: UpdateHistory) {
            params.history = history
            addHistoryToCloudMediaM(params)
        }

        /** GET history?profile_id= (setProfileId), stored as the profile's history; 200 with it. Needs cloud sync (31). */
        fun fetchAllHistory() {
            FetchHistoryLambda(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), params.profileId)
        }

        /**
         * GET history/series_episodes of the series, which replace the series' entry of cloud id [historyId]; 200.
         * Needs cloud sync (31).
         */
        fun fetchSeriesEpisodeHistory(seriesId: String, historyId: String) {
            params.contentId = seriesId
            params.historyId = historyId
            FetchSeriesEpisodeHistoryAction(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), params.profileId, seriesId)
        }

        /** DELETE history?history_id= of the stored entry [uid], then the entry goes; 200. Needs cloud sync (31); no cloud id 6. */
        fun deleteHistory(uid: Long) {
            params.historyId = uid.toString()
            dbScope.launch { DeleteHistoryLambda(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), uid) }
        }

        /** POST history/bulk_delete {"history_ids": [...]}, then the entries go; 200 with the cloud's message. */
        fun deleteBulkHistory(historyIds: List<String>, contentId: String?) {
            params.historyIds = historyIds
            params.contentId = contentId
            BulkHistoryDeleteCallback(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), historyIds)
        }

        // Categories and subtitles
        // The category actions take the profile's cloud id (null: the profile lives only on this device, and
        // the local path runs) and its row id (profileUId of the category tables); the listener gets 200.

        /** POST categories; the category row is stored (also when the call fails but for an API error). Listener: null. */
        fun createCustomCategoryToCloud(profileId: String?, profileUId: Long, categoryName: String, contentType: String, position: Number? = null) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.position = position
            PlaylistCategoryLambda(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), categoryName, contentType)
        }

        /** GET categories?profile_id=; the profile's rows are synced to the reply (listener: the reply); locally, the stored ones. */
        fun fetchCategoriesByProfileIdFromCloud(profileId: String?, profileUId: Long) {
            params.profileId = profileId
            params.profileUId = profileUId
            FetchPlaylistHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** DELETE categories?category_id=; the category row (cloud id [categoryId] or row [categoryUid]) and its contents go. */
        fun deleteCategoryFromCloud(profileId: String?, profileUId: Long, categoryId: String?, categoryUid: Long? = null) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryId = categoryId
            params.categoryUid = categoryUid
            params.context = profileId
            params.tag = categoryId
            FallbackRequestHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** POST category-content (contents whose first has a profile_id); the contents are stored in category row [categoryUid]. */
        fun createContentOfCustomCatToCloud(profileId: String?, profileUId: Long, categoryUid: Long, contents: List<CategoryContentRequest>) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryUid = categoryUid
            CustomCatContentSender(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), contents)
        }

        /** GET category-content?profile_id=&category_id=; the category's stored contents are replaced; locally, the stored ones. */
        fun fetchCategoryContentFromCloud(profileId: String?, profileUId: Long, categoryId: String?, categoryUid: Long) {
            params.profileId = profileId
            params.profileUId = profileUId
            params.categoryId = categoryId
            params.categoryUid = categoryUid
            ResolveBaseUrlHandler(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl())
        }

        /** DELETE category-content [{category_id, content_id}]; the stored contents go. */
        fun deleteCategoryContentFromCloud(profileId: String?, profileUId: Long, contents: List<DeleteCategoryContent>) {
            params.profileId = profileId
            params.profileUId = profileUId
            DeleteCategoryContentBulk(this@PMediaMCloudPlaylistRequest, params).invoke(baseUrl(), contents)
        }

        /**
         * The subtitles of [searchModel] (an OMDB search result; without its imdbID the scraper finds
         * the title first): [onSuccess] gets 200 and the items, [onError] a failure.
         */
        fun searchSubtitle(
            activity: Activity, subtitleUrl: OpenSubtitlesUrl, searchModel: SearchOMDBModel,
            onError: (Any?) -> Unit, onSuccess: (Int, List<OpenSubtitleItem>) -> Unit,
        ) {
            SearchSubtitleHandler(subtitleUrl, activity, this@PMediaMCloudPlaylistRequest, onError, onSuccess).invoke(searchModel)
        }

        /** Downloads [item]'s gzip file, unpacked, to [outputUri] and stores its SubtitleModel row; [onSuccess] gets the path. */
        fun downloadSubtitle(item: OpenSubtitleItem, context: Context, outputUri: Uri, mediaTitle: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
            dbScope.launch { SubtitleDownloadTask(item, context, outputUri, this@PMediaMCloudPlaylistRequest, mediaTitle, onSuccess, onError).run() }
        }
    }

    // Favourites and history
    /** The SDK state the favourite and history tasks read (the current playlist). */
    val psData: PsDataStore by lazy { PsDataStore(this) }

    /** Saves the values' history entry (SaveHistoryOnNewRequest with a new request, the builder's addHistory). */
    fun addHistoryToCloudMediaM(history: CloudRequestBuilder) {
        HistoryInsertHandler(this, history as ProfileState).invoke(baseUrl(), history.history)
    }

    /** The content's live, VOD or series row of the current playlist becomes a favourite; 13. */
    suspend fun setLocalFavourite(item: MediaItem) {
        setFavouriteFlags(item.contentType?.type, listOfNotNull(item.contentId), true)
        launchOnMain(EmptySuccessNotifier(this))
    }

    /** Bulk add: the rows of the favourites (CloudMediaFavouriteModel) become favourites; 13. */
    suspend fun setBulkLocalFavourite(items: List<Any?>) {
        items.filterIsInstance<CloudMediaFavouriteModel>().groupBy { it.content_type }
            .forEach { (type, favourites) -> setFavouriteFlags(type, favourites.mapNotNull { it.content_id }, true) }
        launchOnMain(EmptySuccessNotifier(this))
    }

    /** The content's row is no longer a favourite; 14 with [message]. */
    suspend fun removeLocalFavourite(item: MediaItem, message: String?) {
        setFavouriteFlags(item.contentType?.type, listOfNotNull(item.contentId), false)
        launchOnMain(NotifySuccessWithMessage(this, message))
    }

    /** The favourite flags of the current playlist's rows become those of [favourites] (MediaFavouriteModel). */
    suspend fun resetAndSetLocalDBFavourite(favourites: List<Any?>, profileId: String?, profileUid: Long) {
        val connectionId = psData.playlist.uid
        psDatabase.liveChannelDao().resetFavouriteLiveChannel(false, connectionId)
        psDatabase.vodDao().updateFavourite(false, connectionId)
        psDatabase.seriesDao().resetFavouriteSeries(false, connectionId)
        favourites.filterIsInstance<MediaFavouriteModel>().groupBy { it.content_type }
            .forEach { (type, list) -> setFavouriteFlags(type, list.mapNotNull { it.content_id }, true) }
    }

    /** Sets the favourite flag of the rows of content [type] ("livetv", "movie", "series") with these stream/series ids. */
    private suspend fun setFavouriteFlags(type: String?, ids: List<String>, favourite: Boolean) {
        val connectionId = psData.playlist.uid
        when (type) {
            PSContentType.LIVE_TV.type -> psDatabase.liveChannelDao().setListFavouriteChannels(ids, favourite, connectionId)
            PSContentType.MOVIE.type -> (psDatabase.vodDao() as VodModelDao).let { dao ->
                ids.forEach { CoroutinesRoom.execute(dao.database, true, VodStreamFavouriteCallable(dao, favourite, connectionId, it)) }
            }
            PSContentType.SERIES.type -> ids.forEach { psDatabase.seriesDao().updateFavourite(it, connectionId, favourite) }
        }
    }

    /** After the favourites fetch: the fetched favourites stored (ResetFavouritesCoroutine). */
    fun updateFavListInDB(response: Any?, profileId: String, id: Long, isFavourite: Boolean) =
        dbScope.launch { ResetFavouritesCoroutine(response!!, profileId, id, isFavourite) }

    /**
     * Stores the history entry (the cloud's [model], or one made of item.history), upserted (SaveHistoryRequest).
     * Saves run in the order they are asked for (the local save before the call, the cloud's reply after it).
     */
    fun insertLocal(item: MediaItem, model: HistoryAPIResponseModel?, notifyMain: Boolean) =
        dbScope.launch(start = CoroutineStart.UNDISPATCHED) {
            historySaves.withLock { SaveHistoryRequest(model, this@PMediaMCloudPlaylistRequest, notifyMain, item)() }
        }

    private val historySaves = Mutex()

    /** After the history fetch: the fetched history stored (syncPlaylistHistory). */
    fun updateAllHistoryList(profile: ProfileInfo, history: List<HistoryAPIResponseModel>) =
        dbScope.launch { syncPlaylistHistory(this@PMediaMCloudPlaylistRequest, profile, history) }

    /** After the series-episode fetch: the series' fetched episode entries stored (PlaylistHistorySyncCoroutine). */
    fun updateSeriesEpisodeList(item: MediaItem, history: List<HistoryAPIResponseModel>) =
        dbScope.launch { PlaylistHistorySyncCoroutine(this@PMediaMCloudPlaylistRequest, item, history).sync() }

    /** The stored entry (row uid item.historyId) goes (UpdatePlaylistTask). */
    fun deleteDataFromLocal(item: MediaItem) = dbScope.launch { UpdatePlaylistTask(this@PMediaMCloudPlaylistRequest, item)() }

    /** The builder the code names for a history save on a new request (SaveHistoryOnNewRequest copies its listeners). */
    class UpdateHistoryToCloudMediaBuilder {
        @JvmField
        var hSuccessListener: ((Int, Any?) -> Unit)? = null

        @JvmField
        var hErrorListener: ((PSCloudError) -> Unit)? = null
    }

    companion object {
        /** Stores the request's history entry (before the call, without a cloud profile, after a failed call). */
        @JvmStatic
        fun insertHistoryLocally(request: PMediaMCloudPlaylistRequest, item: MediaItem, model: HistoryAPIResponseModel?, notifyMain: Boolean) =
            request.insertLocal(item, model, notifyMain)

        /** History fetch, a failed call: the profile's stored history; 200 with it. */
        @JvmStatic
        fun loadStoredHistory(request: PMediaMCloudPlaylistRequest) = request.dbScope.launch {
            val history = request.psDatabase.contentHistoryDao()
                .getAllHistory(request.psData.playlist.uid, request.params.profileId, request.params.userId)
            launchOnMain(NotifyCategoriesLoaded(request, history))
        }

        /** Series-episode fetch, a failed call: the series' stored entries; 200 with them. */
        @JvmStatic
        fun loadStoredSeriesHistory(request: PMediaMCloudPlaylistRequest, item: ProfileState) = request.dbScope.launch {
            val history = request.psDatabase.contentHistoryDao()
                .getSeriesHistory(request.psData.playlist.uid, item.profileId!!, item.contentId!!, item.userId)
            launchOnMain(NotifyCategoriesLoaded(request, history))
        }

        /** History delete, a failed call: the entry goes locally. */
        @JvmStatic
        fun deleteHistoryLocally(request: PMediaMCloudPlaylistRequest, item: CloudRequestHandler) = request.deleteDataFromLocal(item)

        /** Bulk history delete, without a cloud profile id or after a failed call: the entries of item.contentId go (DeleteFavouritesRequest). */
        @JvmStatic
        fun deleteBulkHistoryLocally(item: MediaItem, request: PMediaMCloudPlaylistRequest) =
            request.dbScope.launch { DeleteFavouritesRequest(request, item, item.historyIds)() }

        // Categories and subtitles
        /** The subtitle search for [imdbId] (searchSubtitleInternal), as the Java handlers call it. */
        @JvmStatic
        fun searchSubtitleApiCall(
            url: OpenSubtitlesUrl, request: PMediaMCloudPlaylistRequest, errorCallback: Function1<Any?, Any?>, successCallback: Function2<Any?, Any?, Any?>, imdbId: String?,
        ) = searchSubtitleInternal(url, request, errorCallback, successCallback, imdbId)
    }
}
