/*
 * Reacts to a bulk favourite add reply: list replies start SetBulkFavouriteTask on dbScope, and
 * errors go to showSDKError with RetryAddBulkFavourites.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class AddBulkFavCallback(private val request: PMediaMCloudPlaylistRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        if (response is List<*>) {
            // Elements of other types are dropped, and a reply that is not a list launches
            // nothing.
            val favList = response.filterIsInstance<CloudMediaFavouriteModel>()
            request.dbScope.launch { SetBulkFavouriteTask(request, favList)() }
        }
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        request.showSDKError(error, RetryAddBulkFavourites(request))
    }
}
