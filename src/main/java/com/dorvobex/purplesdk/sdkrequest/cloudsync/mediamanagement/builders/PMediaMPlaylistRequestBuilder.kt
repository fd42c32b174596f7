package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.builders

import com.dorvobex.purplesdk.sdkmodels.PSCloudError

/**
 * Playlist Data Builder
 */
interface PMediaMPlaylistRequestBuilder {
    /**
     * This method return the error if any available used this method as callback
     * @param callback callback with [PSCloudError] and return [Unit]
     */
    fun onErrorResponse(callback: (PSCloudError) -> Unit): PMediaMPlaylistRequestBuilder

    /**
     * This method return the response if any available used this method as callback
     * @param callback callback with [Int] and [Any] and return [Unit]
     */
    fun onSuccessResponse(callback: (Int, Any) -> Unit): PMediaMPlaylistRequestBuilder
}
