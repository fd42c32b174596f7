/*
 * Handles the init-token stage of login. A response body goes to psAuthData.processResponse along
 * with an InitLoginHandler. A pushed token is written onto the PsConfig that processResponse also
 * receives. Errors are reported to hErrorListener with a code chosen by exception type. The
 * stream, category, VPN and DNS callbacks are ignored.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.DnsInfoModel
import io.vod.neun.NetworkException
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import java.io.InputStream
import java.util.ArrayList

internal class InitTokenCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        loginRequest.psAuthData.processResponse(response, config, InitLoginHandler(loginRequest, config))
    }

    override fun onSdkToken(token: String) {
        // This overwrites any earlier token on the shared config, and an empty token is stored as
        // given.
        config.token = token
    }

    override fun onSdkError(t: Throwable) {
        // A NetworkException gets code 4 and any other throwable gets code 1. Either way nothing
        // happens when hErrorListener is null.
        if (t is NetworkException) {
            loginRequest.hErrorListener?.let { notifyError(t, PSErrorCode.ERROR_CONNECTION_EXPIRED, it) }
        } else {
            loginRequest.hErrorListener?.let { notifyError(t, PSErrorCode.ERROR_FROM_API, it) }
        }
    }

    override fun onSdkResponseInInputStream(inputStream: InputStream) {}
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
