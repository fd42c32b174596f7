/*
 * Reacts to a favourite delete: RemoveFavouriteRequest runs on dbScope whatever the reply, and
 * errors go to showSDKError with SaveLocalHistoryAction.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder
import kotlinx.coroutines.launch

internal class DeleteFavCallback(
    private val request: PMediaMCloudPlaylistRequest,
    private val favoriteId: String,
    private val builder: MediaBuilder
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        // favId holds the launched Job, or null when the reply is not a String.
        val favId = (response as? String)?.let {
            request.dbScope.launch {
                RemoveFavouriteRequest(
                    request,
                    favoriteId,
                    builder,
                    it
                )()
            }
        }
        // Null or non-String replies still run the removal, passing an empty string in place of
        // the reply.
        if (favId == null) request.dbScope.launch { RemoveFavouriteRequest(request, favoriteId, builder, "")() }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, SaveLocalHistoryAction(request, favoriteId, builder))
    }
}
