/*
 * Forwards activation replies to the listeners stored on the PCloudDeviceRequest. A success
 * becomes code 21 with the raw data, an ApiErrorMessage becomes code 27 with its message, and any
 * other failure becomes code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.SdkResponseCallback

internal class ActivateDeviceCloudUserCallback(private val request: PCloudDeviceRequest) :
   SdkResponseCallback {
    override fun onSdkError(t: Throwable) {

        if (t is ApiErrorMessage) {
            request.hErrorListener?.let {
                it.invoke(PSCloudError(t, 27, t.message))
            }
        } else {
            request.hErrorListener?.let {
                it.invoke(PSCloudError(t, 1))
            }
        }
    }

    override fun onSdkResponse(data: Any?) {
        request.hSuccessListener?.invoke(21, data)
    }
    override fun onSdkToken(token: String) {
    }
}
