package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkrequest.builders.PSConfigRequestBuilder
import io.vod.neun.PsConfig

/**
 * The app config request (PurpleSDK.config()): POST {backOfficeUrl}config with application_id,
 * app_code, firebase_app_name and is_debug; the reply, a ConfigModel, is kept (PurpleSDK.setConfig)
 * and given to onResponse. Its callbacks are the login request's (ConfigSaveCallback,
 * ConfigSaveHandler), so it runs on one. Without an application id it fails with error 6 before
 * any call; a failed call gives 1.
 */
class PSConfigRequest {
    private val request = PSLoginRequest()

    inner class ConfigRequestBuilder : PSConfigRequestBuilder {
        private var applicationId = ""
        private var appCode = ""
        private var firebaseAppName = ""
        private var isDebug = false

        override fun onError(error: (PSError) -> Unit) = apply { request.hErrorListener = error }
        override fun onResponse(callback: (ConfigModel) -> Unit) = apply { request.hConfigListener = callback }
        override fun setApplicationId(applicationId: String) = apply { this.applicationId = applicationId }
        override fun setAppCode(appCode: String) = apply { this.appCode = appCode }
        override fun setFirebaseAppName(firebaseAppName: String) = apply { this.firebaseAppName = firebaseAppName }
        override fun setIsDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }

        fun execute() {
            if (applicationId.isEmpty()) {
                request.hErrorListener?.invoke(
                    PSError(IllegalStateException("Do not forget to pass the application id"), PSErrorCode.ERROR_INSUFFICIENT_DATA)
                )
                return
            }
            val service = request.loginService
            val form = service.form(
                "application_id" to applicationId, "app_code" to appCode,
                "firebase_app_name" to firebaseAppName, "is_debug" to isDebug,
            )
            service.post(request.psApiRepository, service.configUrl(), form, ConfigSaveCallback(request, PsConfig()))
        }
    }
}
