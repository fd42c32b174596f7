/*
 * Reacts to a history delete: any reply, null included, calls deleteDataFromLocal with the
 * builder, and errors go to showSDKError with DeleteHistoryLocalAction.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder

internal class DeleteHistoryCallback(private val request: PMediaMCloudPlaylistRequest, private val builder: MediaBuilder) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        // Called directly, not on dbScope.
        request.deleteDataFromLocal(builder)
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, DeleteHistoryLocalAction(request, builder))
    }
}
