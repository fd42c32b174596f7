/*
 * Fluent builder for a config request: each method returns the builder so calls chain, registering
 * an error callback, a ConfigModel response callback, and application id, app code, Firebase app
 * name and debug settings.
 */
package com.dorvobex.purplesdk.sdkrequest.builders

import com.dorvobex.purplesdk.sdkmodels.ConfigModel
import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * Config Data Request Builder
 */
interface PSConfigRequestBuilder {
    fun onError(error: (PSError) -> Unit): PSConfigRequestBuilder
    fun onResponse(callback: (ConfigModel) -> Unit): PSConfigRequestBuilder
    fun setApplicationId(applicationId: String): PSConfigRequestBuilder
    fun setAppCode(appCode: String): PSConfigRequestBuilder
    fun setFirebaseAppName(firebaseAppName: String): PSConfigRequestBuilder
    fun setIsDebug(isDebug: Boolean): PSConfigRequestBuilder
}
