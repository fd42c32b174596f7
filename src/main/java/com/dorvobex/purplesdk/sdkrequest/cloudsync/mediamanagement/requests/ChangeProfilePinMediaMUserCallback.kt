/*
 * Turns the result of a PIN change for the profile with uId into ChangeProfilePinLocalTask work on
 * dbScope. When the server returned an ApiErrorMessage, it reports an error instead. Each task is
 * built inside a launched coroutine, so this callback returns before that work runs.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class ChangeProfilePinMediaMUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val newPin: String,
    private val builder: RequestBuilder,
    private val uId: Long
) : FlowCollectorCallback {
    /**
     * The token is ignored; only errors and responses drive this callback.
     */
    override fun onSdkToken(token: String) {

    }

    /**
     * Only an ApiErrorMessage reaches the error listener. Other failures still run
     * ChangeProfilePinLocalTask, without a server string.
     */
    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                ChangeProfilePinLocalTask(loginRequest, newPin, builder, uId)
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? String)?.let {
            loginRequest.dbScope.launch {
                // On this path the task is also called with run() after it is built. The other two
                // paths in this class only construct it.
                ChangeProfilePinLocalTask(loginRequest, newPin, builder, uId, it).run()
            }
        } ?: loginRequest.dbScope.launch {
            ChangeProfilePinLocalTask(loginRequest, newPin, builder, uId)
        }
    }
}
