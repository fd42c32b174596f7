/*
 * Handles the reseller login reply. Bodies pass through psAuthData.processResponse to a
 * LoginResultHandler. A pushed token is stored on the same PsConfig that the handler sees. Errors
 * are sent to hErrorListener with a code that depends on the exception type. Every other callback
 * is a no-op.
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

internal class ResellerLoginCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        loginRequest.psAuthData.processResponse(response, config, LoginResultHandler(loginRequest, config))
    }

    override fun onSdkToken(token: String) {
        // This overwrites any token already on the config, and a blank string is kept as is.
        config.token = token
    }

    override fun onSdkError(t: Throwable) {
        // A network failure is reported as code 4 and any other throwable as code 1. Nothing is
        // sent when hErrorListener is null.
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
