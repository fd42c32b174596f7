/*
 * Reacts to removing contents from a category: a String reply starts HistorySyncCoroutine on
 * dbScope with the content list, and errors go to showSDKError with RetryDeleteCategoryContent.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.DeleteCategoryContent
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class DeleteCategoryContentCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val contentList: List<DeleteCategoryContent>,
    private val builder: CategoryBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        (response as? String)?.let {
            // it and response are the same String here; a reply that is not a String reports
            // PSCloudError code 0 to hErrorListener instead.
            request.dbScope.launch { HistorySyncCoroutine(request, contentList, builder, it, response) }
        } ?: request.hErrorListener?.invoke(PSCloudError(Throwable(), 0))
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, RetryDeleteCategoryContent(request, contentList, builder))
    }
}
