/*
 * Reacts to adding contents to a custom category: any reply, null included, goes to
 * UpdateCategoryContents on dbScope, and errors go to showSDKError with ContentRefresher.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class CreateCustomCatContentCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: CategoryBuilder,
    private val contentList: List<CategoryContentRequest>?
) : FlowCollectorCallback {

    override fun onSdkResponse(response: Any?) {
        request.dbScope.launch { UpdateCategoryContents(response, request, builder) }
    }


    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, ContentRefresher(request, contentList, builder))
    }
}
