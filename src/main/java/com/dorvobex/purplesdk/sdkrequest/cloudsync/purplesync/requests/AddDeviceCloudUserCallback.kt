/*
 * Turns add-device replies into listener calls on the owning PCloudDeviceRequest. Errors map as in
 * the other callbacks: code 27 for ApiErrorMessage and 1 otherwise. A success must be a String,
 * which is decoded and delivered as code 9.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import io.vod.neun.ApiErrorMessage
import io.vod.neun.ResponseDecoder
import io.vod.neun.SdkResponseCallback

internal class AddDeviceCloudUserCallback(private val request: PCloudDeviceRequest) :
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
        val reply = data as? String
        // only a reply that is not a String falls through to the generic error
        reply?.let { message ->
            try {
                // A null decode still counts as success and sends an empty string with code 9. An
                // exception thrown while decoding becomes code 26 with its localized message.
                ResponseDecoder.decode(responseString = message)?.let {
                    request.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_DEVICE_ADDED, it)
                } ?: kotlin.run {
                    request.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_DEVICE_ADDED, "")
                }
            } catch (e: Exception) {
                request.hErrorListener?.let { callback ->
                    callback.invoke(
                        PSCloudError(
                            errorThrowable = Throwable(e.localizedMessage),
                            errorMessage = e.localizedMessage,
                            errorCode = PSErrorCode.ERROR_RESPONSE_PARSING_EXCEPTION
                        )
                    )
                }
            }
            Unit
        } ?: kotlin.run {
            // A null or non-String reply ends here as code 0 with an empty Throwable.
            request.hErrorListener?.let {
                it.invoke(PSCloudError(Throwable(), PSErrorCode.ERROR_NULL_RESPONSE_FROM_API))
            }
        }
    }

    override fun onSdkToken(token: String) {
    }
}
