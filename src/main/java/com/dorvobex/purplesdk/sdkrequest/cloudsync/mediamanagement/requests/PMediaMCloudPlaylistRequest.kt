package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders.PMediaMPlaylistRequestBuilder
import io.vod.neun.ContentRepository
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
    }
}
