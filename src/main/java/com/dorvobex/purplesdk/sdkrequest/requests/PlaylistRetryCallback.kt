/*
 * Receives a playlist response for a retry and runs the same PlaylistImportTask as a first import.
 * The only difference is that the result goes to a PlaylistRetryHandler. The task runs on the
 * psAuthData coroutine scope with the shared PsConfig. Errors reach hErrorListener with code 1,
 * and the other callbacks are ignored.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.DnsInfoModel
import io.vod.neun.PlaylistImportTask
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import kotlinx.coroutines.launch
import java.io.InputStream
import java.util.ArrayList

internal class PlaylistRetryCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) :
    SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val psAuthData = loginRequest.psAuthData
        val onCallback = PlaylistRetryHandler(loginRequest, config)
        // The response is passed unchecked, and launch returns at once, so the retry result
        // arrives later through the handler.
        psAuthData.coroutineScope.launch(block = PlaylistImportTask(response, config, psAuthData, onCallback, null))
    }

    override fun onSdkToken(token: String) {}
    /**
     * Failures of any type use code 1. When hErrorListener is null, the error is dropped.
     */
    override fun onSdkError(t: Throwable) {
        loginRequest.hErrorListener?.let {
            notifyError(t, PSErrorCode.ERROR_FROM_API, it)
        }
    }

    override fun onSdkResponseInInputStream(inputStream: InputStream) {}
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
