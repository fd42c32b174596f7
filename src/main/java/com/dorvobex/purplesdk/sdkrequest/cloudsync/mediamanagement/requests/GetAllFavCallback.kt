/*
 * Reacts to a profile's favourites fetch: the reply updates the local list only when
 * builder.isFavourite is set, and errors never reach showSDKError.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorDetail
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaBuilder
import kotlinx.coroutines.launch

internal class GetAllFavCallback(private val builder: MediaBuilder, private val request: PMediaMCloudPlaylistRequest,
                                 private val profileId: String) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        val favorite = builder.isFavourite
        // With isFavourite set, builder.id must be non-null or the !! throws; with isFavourite
        // null the reply is ignored.
        if (favorite != null) request.updateFavListInDB(response, profileId, builder.id!!, favorite)
    }

    override fun onSdkToken(accessToken: String) {}

    override fun onSdkError(error: Throwable) {
        // ApiErrorMessage maps to ERROR_CUSTOM_EXCEPTION and ApiErrorDetail to
        // ERROR_UNAUTHORIZED_EXCEPTION, both carrying the error message; any other error starts
        // FavouriteSyncTask on dbScope instead of reporting.
        when (error) {
            is ApiErrorMessage -> request.hErrorListener?.invoke(PSCloudError(error,
                PSErrorCode.ERROR_CUSTOM_EXCEPTION, error.message))
            is ApiErrorDetail -> request.hErrorListener?.invoke(PSCloudError(error,
                PSErrorCode.ERROR_UNAUTHORIZED_EXCEPTION, error.message))
            else -> request.dbScope.launch { FavouriteSyncTask(request, builder).run() }
        }
    }
}
