/*
 * Finishes creating a default profile for playlistId once the profile call returns. A server
 * ApiErrorMessage is reported to hErrorListener. Any other error builds CreateProfileRequest with
 * a null model and invokes it on dbScope, while a UserProfileModel response is passed in as that
 * model.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class CreateDefaultProfileMediaMUserCallback(
    private val loginRequest: PMediaMCloudLoginRequest,
    private val builder: RequestBuilder,
    private val playlistId: String
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            loginRequest.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            loginRequest.dbScope.launch {
                CreateProfileRequest(
                    null, loginRequest, builder, playlistId
                )()
            }
        }
    }

    override fun onSdkResponse(response: Any?) {
        (response as? UserProfileModel)?.let {
            loginRequest.dbScope.launch {
                CreateProfileRequest(
                    it, loginRequest, builder, playlistId
                )()
            }
        }
    }
}
