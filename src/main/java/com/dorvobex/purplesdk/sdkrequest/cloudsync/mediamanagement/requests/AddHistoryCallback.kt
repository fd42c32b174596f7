/*
 * Reacts to a history add reply: a HistoryAPIResponseModel is written locally through
 * request.insertLocal, and errors go to showSDKError with AddHistoryToCloudLocal for the same
 * builder.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder

internal class AddHistoryCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: MediaBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        (response as? HistoryAPIResponseModel)?.apply {
            // Unlike the favourite add callbacks, this call is made directly and not launched on
            // dbScope.
            request.insertLocal(builder, this, true)
        }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, AddHistoryToCloudLocal(request, builder))
    }
}
