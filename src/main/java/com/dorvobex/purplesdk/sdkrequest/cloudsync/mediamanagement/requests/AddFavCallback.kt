/*
 * Reacts to a single favourite add: a CloudMediaFavouriteModel reply goes to SaveFavouriteLocally
 * on dbScope with the builder, and errors go to showSDKError with DeleteAllLocalHistoryAction.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder
import kotlinx.coroutines.launch

internal class AddFavCallback(private val request: PMediaMCloudPlaylistRequest, private val builder: MediaBuilder) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        (response as? CloudMediaFavouriteModel)?.apply {
            // this@apply is the cast model; a null or other-typed reply launches nothing.
            request.dbScope.launch { SaveFavouriteLocally(request, builder, this@apply) }
        }
    }


    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, DeleteAllLocalHistoryAction(request, builder))
    }
}
