package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.BulkDeleteAPIResponseModel
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder
import kotlinx.coroutines.launch

internal class DeleteBulkHistoryCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: MediaBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        (response as? BulkDeleteAPIResponseModel)?.apply {
            // launch returns a non-null Job, so the error branch fires only when the cast fails.
            // Other types or null delete nothing and report PSCloudError code 0.
            request.dbScope.launch { BulkDeleteHistoryCoroutine(request, builder, this@apply) }
        } ?: request.hErrorListener?.invoke(PSCloudError(Throwable(), 0))
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, DeleteBulkHistoryLocally(request, builder))
    }
}
