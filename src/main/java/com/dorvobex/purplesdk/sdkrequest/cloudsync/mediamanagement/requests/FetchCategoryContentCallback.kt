/*
 * Reacts to fetching a category's contents: any reply goes with the category and profile ids to
 * FetchCategoryContentLocally on dbScope, and errors go to showSDKError with
 * RetryFetchCategoryContent.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class FetchCategoryContentCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val categoryId: String,
    private val profileId: String,
    private val builder: CategoryBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        request.dbScope.launch {
            FetchCategoryContentLocally(
                response,
                request,
                categoryId,
                profileId,
                builder
            )
        }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, RetryFetchCategoryContent(request, builder))
    }
}
