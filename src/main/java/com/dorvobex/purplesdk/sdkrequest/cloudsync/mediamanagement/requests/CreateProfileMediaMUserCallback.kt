/*
 * Completes profile creation after the cloud call, carrying the requested parental PIN, PIN,
 * playlist, image and name into CloudLoginSaveCoroutine. ApiErrorMessage errors go to
 * hErrorListener instead. Other errors still start CloudLoginSaveCoroutine on dbScope, with a null
 * model in place of a server profile.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class CreateProfileMediaMUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val builder: RequestBuilder,
    private val parentalPin: String,
    private val pin: String,
    private val playlistId: String,
    private val profileImage: String,
    private val profileName: String
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                // Unlike CreateProfileRequest in the default-profile callback, the object built
                // here is not invoked afterwards; only construction happens inside the coroutine.
                CloudLoginSaveCoroutine(
                    null, loginRequest, builder, parentalPin, pin, playlistId, profileImage, profileName
                )
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? UserProfileModel)?.let {
            loginRequest.dbScope.launch {
                CloudLoginSaveCoroutine(
                    it, loginRequest, builder, parentalPin, pin, playlistId, profileImage, profileName
                )
            }
        }
    }
}
