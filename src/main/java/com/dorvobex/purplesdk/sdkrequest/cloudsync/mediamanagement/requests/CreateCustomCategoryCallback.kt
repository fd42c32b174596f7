/*
 * Reacts to creating a custom category: a CustomCategoryResponseModel reply goes to
 * SaveCustomCategory on dbScope with the name and content type given at construction, and errors
 * go to showSDKError with LaunchPlaylistUpdate.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class CreateCustomCategoryCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: CategoryBuilder,
    private val categoryName: String,
    private val contentType: String
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        if (response is CustomCategoryResponseModel) {
            request.dbScope.launch {
                SaveCustomCategory(
                    response,
                    request,
                    builder,
                    categoryName,
                    contentType
                )
            }
        }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, LaunchPlaylistUpdate(request, builder, categoryName, contentType))
    }
}
