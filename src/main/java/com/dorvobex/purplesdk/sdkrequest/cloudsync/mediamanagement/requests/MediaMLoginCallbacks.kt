@file:Suppress("ClassName")

package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import io.vod.neun.ApiErrorMessage
import io.vod.neun.CloudRequestBuilder
import io.vod.neun.CloudRequestHandler
import io.vod.neun.CloudRequestParams
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.ProfileParams
import io.vod.neun.ProfileState
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import kotlinx.coroutines.launch

// The callbacks the login request's handlers construct by these JVM names. Each hands the API outcome
// to the request's *Callback.kt of the same action; sign-in, sign-up and rename have none and are written here.

/** Sign-in: the reply's text with 1; errors through showSDKError (27, 30, no reply 4, else 1). */
internal class `PMediaMCloudLoginRequest$loginMediaMUser$1$1`(private val request: PMediaMCloudLoginRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) = request.showSuccess(response, PSSuccessCode.SUCCESS_LOGIN)
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) = request.showSDKError(t)
}

/** Sign-up: the reply's text with 4; errors as sign-in. */
internal class `PMediaMCloudLoginRequest$registerMediaMUser$1$1`(private val request: PMediaMCloudLoginRequest) : FlowCollectorCallback {
    override fun onSdkResponse(response: Any?) = request.showSuccess(response, PSSuccessCode.SUCCESS_REGISTER)
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) = request.showSDKError(t)
}

internal class `PMediaMCloudLoginRequest$createProfileMediaMUser$1$2`(
    request: PMediaMCloudLoginRequest, params: ProfileParams, parentalPin: String, pin: String, playlistId: String, profileImage: String, profileName: String,
) : FlowCollectorCallback by CreateProfileMediaMUserCallback(request, params, parentalPin, pin, playlistId, profileImage, profileName)

internal class `PMediaMCloudLoginRequest$createDefaultProfileMediaMUser$1$2`(request: PMediaMCloudLoginRequest, params: ProfileState, playlistId: String) :
    FlowCollectorCallback by CreateDefaultProfileMediaMUserCallback(request, params, playlistId)

internal class `PMediaMCloudLoginRequest$getProfileByProfileIdMediaMUser$1$1`(request: PMediaMCloudLoginRequest) :
    FlowCollectorCallback by GetProfileByProfileIdMediaMUserCallback(request)

internal class `PMediaMCloudLoginRequest$accessProfileMediaMUser$1$1$1`(request: PMediaMCloudLoginRequest, uId: Long) :
    FlowCollectorCallback by AccessProfileMediaMUserCallback(request, uId)

internal class `PMediaMCloudLoginRequest$editProfileMediaUser$1$1$1`(request: PMediaMCloudLoginRequest, params: ProfileParams) :
    FlowCollectorCallback by EditProfileMediaUserCallback(request, params)

/**
 * Rename: the reply's text goes to the local rename (CreateProfileJob: the stored row, then 16 with
 * the text); an API error message gives 27; any other failure renames locally with "".
 */
internal class `PMediaMCloudLoginRequest$renameProfileMediaMUser$1$1$1`(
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

internal class `PMediaMCloudLoginRequest$changeProfilePinMediaMUser$1$1$1`(request: PMediaMCloudLoginRequest, newPin: String, params: CloudRequestBuilder, uId: Long) :
    FlowCollectorCallback by ChangeProfilePinMediaMUserCallback(request, newPin, params, uId)

internal class `PMediaMCloudLoginRequest$changeProfileParentalPinMediaMUser$1$1$1`(
    request: PMediaMCloudLoginRequest, newParentalPin: String, params: CloudRequestParams, uId: Long,
) : FlowCollectorCallback by ChangeProfileParentalPinMediaMUserCallback(request, newParentalPin, params, uId)

internal class `PMediaMCloudLoginRequest$changeProfileImageMediaMUser$1$1$1`(request: PMediaMCloudLoginRequest, newImage: String, params: CloudRequestHandler, uId: Long) :
    FlowCollectorCallback by ChangeProfileImageMediaMUserCallback(request, newImage, params, uId)

internal class `PMediaMCloudLoginRequest$deleteProfileMediaMUser$1$1$1`(request: PMediaMCloudLoginRequest, params: CloudRequestParams, uId: Long) :
    FlowCollectorCallback by DeleteProfileMediaMUserCallback(request, params, uId)
