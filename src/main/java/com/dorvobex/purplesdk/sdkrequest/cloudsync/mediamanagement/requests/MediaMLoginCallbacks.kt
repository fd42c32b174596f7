package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.ProfileParams
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import kotlinx.coroutines.launch

// The login request's API callbacks for sign-in, sign-up and rename; the other actions' callbacks are in
// the *MediaMUserCallback.kt files (the edit's: EditProfileMediaUserCallback.kt).

/** Sign-in: the reply's text with 1; errors through showSDKError (27, 30, no reply 4, else 1). */
internal class LoginMediaMUserCallback(private val request: PMediaMCloudLoginRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) = request.showSuccess(response, PSSuccessCode.SUCCESS_LOGIN)
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) = request.showSDKError(t)
}

/** Sign-up: the reply's text with 4; errors as sign-in. */
internal class RegisterMediaMUserCallback(private val request: PMediaMCloudLoginRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) = request.showSuccess(response, PSSuccessCode.SUCCESS_REGISTER)
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) = request.showSDKError(t)
}

/**
 * Rename: the reply's text goes to the local rename (CreateProfileJob: the stored row, then 16 with
 * the text); an API error message gives 27; any other failure renames locally with "".
 */
internal class RenameProfileMediaMUserCallback(
    private val request: PMediaMCloudLoginRequest, private val profileName: String, private val params: ProfileParams, private val uId: Long,
) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) {
        request.dbScope.launch { request.CreateProfileJob(profileName, params, uId, response as? String ?: "") }
    }

    override fun onSdkToken(token: String) {}

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            request.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            request.dbScope.launch { request.CreateProfileJob(profileName, params, uId, "") }
        }
    }
}

