package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.DnsInfoModel
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import java.io.InputStream
import java.util.ArrayList

/**
 * Passes the response of a config save to psAuthData.processResponse, with a ConfigSaveHandler
 * built from the same request and config. Errors reach hErrorListener with code 1, and all other
 * callbacks are left empty.
 */
internal class ConfigSaveCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        loginRequest.psAuthData.processResponse(response, config, ConfigSaveHandler(loginRequest, config))
    }

    override fun onSdkToken(token: String) {}
    /**
     * Every throwable gets code 1 whatever its type. With no listener, the failure is silently
     * dropped.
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
