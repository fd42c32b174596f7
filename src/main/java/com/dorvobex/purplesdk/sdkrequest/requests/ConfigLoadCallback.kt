/*
 * Starts config loading only when the network layer delivers an InputStream. A ConfigLoadTask then
 * runs on the psAuthData coroutine scope with the shared PsConfig, and a ConfigCompletionHandler
 * takes the result. Plain responses, tokens and other callbacks are ignored. Errors go to
 * hErrorListener with code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.ConfigLoadTask
import io.vod.neun.DnsInfoModel
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import kotlinx.coroutines.launch
import java.io.InputStream
import java.util.ArrayList

internal class ConfigLoadCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) : SdkCallback {
    override fun onSdkResponse(response: Any?) {}
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) { loginRequest.hErrorListener?.let { notifyError(t, PSErrorCode.ERROR_FROM_API, it) } }
    /**
     * The stream is neither read nor closed here and is not passed to ConfigLoadTask. Only the
     * arrival of this callback triggers the task, which works from config and psAuthData.
     */
    override fun onSdkResponseInInputStream(inputStream: InputStream) {
        val psAuthData = loginRequest.psAuthData
        val onCompletion = ConfigCompletionHandler(loginRequest, config)
        psAuthData.coroutineScope.launch(block = ConfigLoadTask(config, psAuthData, onCompletion, null))
    }
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
