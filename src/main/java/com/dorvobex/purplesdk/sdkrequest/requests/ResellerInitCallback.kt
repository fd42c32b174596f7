/*
 * Handles the reply to a reseller-code init, which only acts through onSdkResponseWithDns. The DNS
 * info retargets the shared PsConfig to a code login. The payload then goes to processResponse
 * with a ResellerInitHandler that carries resellerCode. Plain onSdkResponse is ignored, and all
 * errors go to hErrorListener with code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.vod.neun.DnsInfoModel
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import java.io.InputStream
import java.util.ArrayList

internal class ResellerInitCallback(
    private val config: PsConfig,
    private val loginRequest: PSLoginRequest,
    private val resellerCode: String
) : SdkCallback {
    override fun onSdkResponse(response: Any?) {}
    override fun onSdkToken(token: String) {}
    override fun onSdkError(t: Throwable) { loginRequest.hErrorListener?.let { notifyError(t, PSErrorCode.ERROR_FROM_API, it) } }
    override fun onSdkResponseInInputStream(inputStream: InputStream) {}
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {
        // The config is changed before processResponse runs because the handler is given this same
        // config.
        config.apply {
            loginType = PSLoginType.LOGIN_WITH_CODE
            portText = dnsInfoModel.port
            // For example, "8080" parses to 8080. An empty or non-numeric port throws
            // NumberFormatException, which leaves this method before processResponse is called.
            port = Integer.parseInt(portText)
            baseUrl = dnsInfoModel.url.replace("/player_api.php", "")
        }
        loginRequest.psAuthData.processResponse(data, config, ResellerInitHandler(config, loginRequest, resellerCode))
    }
}
