/*
 * Reacts to a series episode history fetch: the reply is narrowed to HistoryAPIResponseModel items
 * for updateSeriesEpisodeList, and errors go to showSDKError with SeriesHistoryRefresher.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder

internal class FetchSeriesEpisodeCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: MediaBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        // A null or non-list reply still triggers the update, with an empty list.
        request.updateSeriesEpisodeList(builder, (response as? List<*>)?.filterIsInstance<HistoryAPIResponseModel>() ?: emptyList())
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, SeriesHistoryRefresher(request, builder))
    }
}
