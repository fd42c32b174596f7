package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import kotlinx.coroutines.launch

internal class AccessProfileMediaMUserCallback(
    private val pmcloudLogin: PMediaMCloudLoginRequest,
    private val profilePrimaryKey: Long
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    /**
     * An ApiErrorMessage goes to the error listener with code 27. Any other failure falls back to
     * FetchUserProfile for the same profile key.
     */
    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            pmcloudLogin.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            pmcloudLogin.dbScope.launch {
                FetchUserProfile(pmcloudLogin, profilePrimaryKey)
            }
        }
    }

    /**
     * Any response, including null, is reported as status 200.
     */
    override fun onSdkResponse(response: Any?) {
        pmcloudLogin.hSuccessListener?.let {
            it(PSSuccessCode.SUCCESS_OK, response)
        }
    }
}
