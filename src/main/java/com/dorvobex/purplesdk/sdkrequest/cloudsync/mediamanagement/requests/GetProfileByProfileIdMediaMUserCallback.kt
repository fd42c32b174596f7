/*
 * Delivers a profile fetched by id to the listeners of loginRequest, and unlike the other profile
 * callbacks it starts no coroutine. A String response is passed through StringHelper.convert and
 * given to hSuccessListener as SUCCESS_GET_PROFILE. Every failure, including a response of the
 * wrong type, goes to hErrorListener.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.StringHelper

internal class GetProfileByProfileIdMediaMUserCallback( private val loginRequest: PMediaMCloudLoginRequest) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            // Non-API failures keep the original throwable but use the numeric code 1 rather than
            // a PSErrorCode value.
            loginRequest.hErrorListener?.let { it(PSCloudError(t, 1)) }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? String)?.let {
            try {
                // Falls back to the raw response when it cannot be converted
                StringHelper.convert(it)?.let { converted ->
                    loginRequest.hSuccessListener?.let { it(
                        PSSuccessCode.SUCCESS_GET_PROFILE,
                        converted
                    ) } ?: kotlin.run {
                        loginRequest.hSuccessListener?.let { it(PSSuccessCode.SUCCESS_GET_PROFILE, response) }
                    }
                } ?: kotlin.run {
                    loginRequest.hSuccessListener?.let { it(PSSuccessCode.SUCCESS_GET_PROFILE, response) }
                }
            } catch (e: Exception) {
                // Any exception thrown by convert or by a listener inside the try is caught here.
                // It is reported as ERROR_RESPONSE_PARSING_EXCEPTION, and only its localized
                // message is wrapped in a new Throwable.
                loginRequest.hErrorListener?.let { it(PSCloudError(Throwable(e.localizedMessage), PSErrorCode.ERROR_RESPONSE_PARSING_EXCEPTION, e.localizedMessage)) }
            }
        } ?: kotlin.run {
            // A null or non-String response is reported with an empty Throwable and code 0.
            loginRequest.hErrorListener?.let { it(PSCloudError(Throwable(), 0)) }
        }
    }
}
