/*
 * Reacts to a full history fetch: the reply is narrowed to HistoryAPIResponseModel items for
 * updateAllHistoryList, and errors go to showSDKError with HistoryLocalUpdater.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder

internal class FetchAllHistoryCallback(private val request: PMediaMCloudPlaylistRequest, private val builder: MediaBuilder) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        // A null or non-list reply becomes an empty list, so the update still runs.
        request.updateAllHistoryList(builder, (response as? List<*>)?.filterIsInstance<HistoryAPIResponseModel>() ?: emptyList())
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, HistoryLocalUpdater(request))
    }
}
