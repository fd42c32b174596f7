/*
 * Routes the result of a parental PIN change for the profile at profilePrimaryKey. Server-side
 * ApiErrorMessage failures are reported through hErrorListener with ERROR_CUSTOM_EXCEPTION. Other
 * failures and all responses launch SaveLoginTask on dbScope, carrying newParentalPin and builder.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class ChangeProfileParentalPinMediaMUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val newParentalPin: String,
    private val builder: RequestBuilder,
    private val profilePrimaryKey: Long
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            // If hErrorListener is null, the error is dropped and nothing else happens.
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                SaveLoginTask(loginRequest, newParentalPin, builder, profilePrimaryKey)
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? String)?.let {
            loginRequest.dbScope.launch {
                SaveLoginTask(loginRequest, newParentalPin, builder, profilePrimaryKey, it)
            }
        } ?: loginRequest.dbScope.launch {
            SaveLoginTask(loginRequest, newParentalPin, builder, profilePrimaryKey)
        }
    }
}
