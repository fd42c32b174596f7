/*
 * Handles the reseller-token stage. Response bodies go through psAuthData.processResponse to a
 * ResellerSaveHandler. Tokens are written onto the shared PsConfig that the handler also receives.
 * Errors reach hErrorListener with a code that depends on the exception type. Stream, category,
 * VPN and DNS callbacks are left empty.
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

internal class ResellerTokenCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        loginRequest.psAuthData.processResponse(response, config, ResellerSaveHandler(loginRequest, config))
    }

    override fun onSdkToken(token: String) {
        // A later token replaces an earlier one on the config, and an empty value is stored
        // unchanged.
        config.token = token
    }

    override fun onSdkError(t: Throwable) {
        // A NetworkException maps to code 4 and everything else maps to code 1. With no listener,
        // the error is dropped.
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
