package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.ApiErrorMessage
import io.vod.neun.FlowCollectorCallback
import io.vod.neun.MediaMParamsBase as RequestBuilder
import kotlinx.coroutines.launch

internal class EditProfileMediaUserCallback(
    private val pmcloudLogin: PMediaMCloudLoginRequest,
    private val builder: RequestBuilder
) : FlowCollectorCallback {
    override fun onSdkToken(token: String) {

    }

    /**
     * Only an ApiErrorMessage reaches the error listener. Other failures still run
     * UpdateProfileTask with no model.
     */
    override fun onSdkError(t: Throwable) {
        if (t is ApiErrorMessage) {
            pmcloudLogin.hErrorListener?.let { it(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message)) }
        } else {
            pmcloudLogin.dbScope.launch {
                UpdateProfileTask(pmcloudLogin, builder)
            }
        }
    }

    /**
     * The elvis branch runs only when the cast fails, because launch returns a non-null Job.
     * UpdateProfileTask then gets no model.
     */
    override fun onSdkResponse(response: Any?) {
        (response as? UserProfileModel)?.let {
            pmcloudLogin.dbScope.launch {
                UpdateProfileTask(
                    pmcloudLogin, builder, it
                )
            }
        } ?: pmcloudLogin.dbScope.launch {
            UpdateProfileTask(pmcloudLogin, builder)
        }
    }
}
