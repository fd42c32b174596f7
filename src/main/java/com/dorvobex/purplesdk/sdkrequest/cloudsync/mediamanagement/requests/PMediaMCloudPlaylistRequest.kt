package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders.PMediaMPlaylistRequestBuilder
import io.vod.neun.ContentRepository
import io.vod.neun.PlaylistService
import kotlinx.coroutines.launch

/**
 * Media-management favourites, history, custom categories and subtitles (the "Favourites and history"
 * and "Categories and subtitles" issues add their actions to [PlaylistRequestBuilder] and their members
 * here). Shares listeners, helpers, dbScope and params with PMediaMCloudLoginRequest (PMediaMCloudRequest).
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
     * 200 on the main thread, through the block for the reply's form: "" through LaunchOnMainTask
     * (StartCloudSyncOnMain), a list through NotifySuccessWithList; other replies and codes as the base helper.
     */
    override fun showSuccess(response: Any?, code: Int) {
        if (code != PSSuccessCode.SUCCESS_OK || (response != "" && response !is List<*>)) return super.showSuccess(response, code)
        dbScope.launch {
            if (response is List<*>) launchOnMain(NotifySuccessWithList(this@PMediaMCloudPlaylistRequest, response))
            else LaunchOnMainTask(this@PMediaMCloudPlaylistRequest).run()
        }
    }

    /** 200 with [list] on the main thread (NotifyPlaylistListSuccess); what a caller holding a List calls. */
    fun showSuccess(list: List<*>) {
        dbScope.launch { launchOnMain(NotifyPlaylistListSuccess(this@PMediaMCloudPlaylistRequest, list)) }
    }

    /** From a coroutine: [result] to showSuccess on the main thread, returning once it is handed on (ShowSuccessTask). */
    suspend fun showSuccessOnMain(result: Any?) = launchOnMain(ShowSuccessTask(this, result))

    /** What a caller gets: set the listeners and the values, then call one action. */
    inner class PlaylistRequestBuilder : PMediaMPlaylistRequestBuilder {
        override fun onErrorResponse(callback: (PSCloudError) -> Unit): PlaylistRequestBuilder = apply { hErrorListener = callback }

        @Suppress("UNCHECKED_CAST")
        override fun onSuccessResponse(callback: (Int, Any) -> Unit): PlaylistRequestBuilder =
            apply { hSuccessListener = callback as (Int, Any?) -> Unit }
    }
}
