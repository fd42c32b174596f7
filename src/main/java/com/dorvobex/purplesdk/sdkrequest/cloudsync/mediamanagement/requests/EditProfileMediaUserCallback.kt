/*
 * Applies a profile edit once the cloud call completes. ApiErrorMessage failures are reported with
 * ERROR_CUSTOM_EXCEPTION. Any other failure or response launches UpdateProfileTask on dbScope with
 * builder, passing the server's UserProfileModel as a third argument only when the response has
 * that type.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class EditProfileMediaUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val builder: RequestBuilder
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                UpdateProfileTask(loginRequest, builder)
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? UserProfileModel)?.let {
            loginRequest.dbScope.launch {
                UpdateProfileTask(
                    loginRequest, builder, it
                )
            }
        } ?: loginRequest.dbScope.launch {
            UpdateProfileTask(loginRequest, builder)
        }
    }
}
