/*
 * Reacts to a category delete: a String reply goes to DeleteCategoryLocally on dbScope, and errors
 * go to showSDKError with FavouriteSyncLambda.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.CategoryBuilder
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class DeleteCategoryReplyCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val builder: CategoryBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        (response as? String)?.let {
            // launch returns a Job, so the elvis branch runs only when the reply is not a String,
            // reporting PSCloudError code 0 to hErrorListener.
            request.dbScope.launch { DeleteCategoryLocally(request, builder, it) }
        } ?: request.hErrorListener?.invoke(PSCloudError(Throwable(), 0))
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, FavouriteSyncLambda(request, builder))
    }
}
