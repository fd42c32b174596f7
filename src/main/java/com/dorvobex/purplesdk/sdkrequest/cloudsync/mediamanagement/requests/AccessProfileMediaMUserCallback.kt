/*
 * Reacts to the result of a profile-access call made for loginRequest. A success result goes
 * unchanged to hSuccessListener as SUCCESS_OK. Failures are split by type: an ApiErrorMessage is
 * reported, and any other throwable leads to FetchUserProfile for profilePrimaryKey, launched on
 * dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class AccessProfileMediaMUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val profilePrimaryKey: Long
) : FlowCollectorCallback {
    /**
     * The token is ignored.
     */
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                FetchUserProfile(loginRequest, profilePrimaryKey)
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        loginRequest.hSuccessListener?.let {
            it(PSSuccessCode.SUCCESS_OK, response)
        }
    }
}
