/*
 * Reacts to a bulk favourite delete: replies are ignored with no local change, and errors go to
 * showSDKError with EmptyCallback.instance.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.FlowCollectorCallback

internal class DeleteBulkFavCallback(private val request: PMediaMCloudPlaylistRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {}

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, EmptyCallback.instance)
    }
}
