/*
 * Forwards activation replies to the listeners stored on the PCloudDeviceRequest. A success
 * becomes code 21 with the raw data, an ApiErrorMessage becomes code 27 with its message, and any
 * other failure becomes code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import io.vod.neun.ApiErrorMessage
import io.vod.neun.SdkResponseCallback

internal class ActivateDeviceCloudUserCallback(private val request: PCloudDeviceRequest) :
   SdkResponseCallback {
    override fun onSdkError(t: Throwable) {

        if (t is ApiErrorMessage) {
            request.hErrorListener?.let {
                it.invoke(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message))
            }
        } else {
            request.hErrorListener?.let {
                it.invoke(PSCloudError(t, PSErrorCode.ERROR_FROM_API))
            }
        }
    }

    override fun onSdkResponse(data: Any?) {
        request.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_ACTIVATE_DEVICE_LINK_FETCHED, data)
    }
    override fun onSdkToken(token: String) {
    }
}
