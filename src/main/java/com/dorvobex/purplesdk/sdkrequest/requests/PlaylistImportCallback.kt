/*
 * Receives a playlist download and starts a PlaylistImportTask on the psAuthData coroutine scope.
 * The task receives the raw response, the shared PsConfig and psAuthData, and a
 * PlaylistImportHandler is the completion target. Errors go to hErrorListener with code 1, and the
 * other callbacks are empty.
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

internal class PlaylistImportCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) :
    SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val psAuthData = loginRequest.psAuthData
        val onCallback = PlaylistImportHandler(loginRequest, config)
        // The response is forwarded without a type check, and this method returns before the
        // import runs.
        psAuthData.coroutineScope.launch(block = PlaylistImportTask(response, config, psAuthData, onCallback, null))
    }

    override fun onSdkToken(token: String) {}
    /**
     * Every failure is sent with code 1, with no separate case for network errors. Nothing happens
     * when there is no listener.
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
