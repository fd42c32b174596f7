/*
 * Receives a JSON login response and starts a JsonLoginTask on the psAuthData coroutine scope. A
 * JsonLoginHandler built from the same request and config gets the outcome. Errors go to
 * hErrorListener with code 1. Token, VPN, stream, category and DNS callbacks are ignored.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.DnsInfoModel
import io.vod.neun.JsonLoginTask
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import kotlinx.coroutines.launch
import java.io.InputStream
import java.util.ArrayList

internal class JsonLoginCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) :
    SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val psAuthData = loginRequest.psAuthData
        val onCallback = JsonLoginHandler(loginRequest, config)
        // The response is not type-checked here, so null or any object goes to the task unchanged.
        // launch returns before the task runs.
        psAuthData.coroutineScope.launch(block = JsonLoginTask(response, onCallback, null))
    }

    override fun onSdkToken(token: String) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    /**
     * Every throwable, including network failures, is reported with code 1.
     */
    override fun onSdkError(t: Throwable) {
        loginRequest.hErrorListener?.let {
            notifyError(t, PSErrorCode.ERROR_FROM_API, it)
        }
    }

    override fun onSdkResponseInInputStream(inputStream: InputStream) {}
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
