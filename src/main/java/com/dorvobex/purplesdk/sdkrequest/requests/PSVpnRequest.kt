package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.VPN
import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkrequest.builders.PSVpnRequestBuilder
import com.google.gson.Gson
import io.vod.neun.ApiRepository
import io.vod.neun.NetworkException
import io.vod.neun.SdkCallback
import io.vod.neun.SdkSettings
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The VPN servers the app offers (PurpleSDK.vpn()): `GET {backOfficeUrl}vpn`, whose `{"vpn": [...]}`
 * reply reaches SdkCallback.onSdkVpnResponse as a VpnModel; its list (null when the reply has none)
 * goes to onResponse. Nothing is stored. Listeners are called on the main thread.
 *
 * Errors: no reply from the back office (NetworkException) 4, an error reply 1, a reply that is not
 * a JSON object 25.
 */
class PSVpnRequest {
    private var hErrorListener: ((PSError) -> Unit)? = null
    private var hSuccessListener: ((ArrayList<VPN>?) -> Unit)? = null

    private val psApiRepository: ApiRepository by lazy { ApiRepository(this) }

    private fun execute() {
        psApiRepository.get(SdkSettings.backOfficeUrl + "vpn", VpnListCallback(this))
    }

    internal fun notifyError(t: Throwable?, code: Int) {
        psApiRepository.scope.launch(Dispatchers.Main) { hErrorListener?.let { ErrorDispatcher.dispatch(t, code, it) } }
    }

    internal fun notifyVpn(vpn: VpnModel) {
        psApiRepository.scope.launch(Dispatchers.Main) { hSuccessListener?.invoke(vpn.vpn) }
    }

    /** What PurpleSDK.vpn() hands out: set the listeners, then execute(). */
    inner class VpnRequestBuilder : PSVpnRequestBuilder {
        override fun onError(error: (PSError) -> Unit): VpnRequestBuilder {
            this@PSVpnRequest.hErrorListener = error
            return this
        }

        override fun onResponse(callback: (ArrayList<VPN>?) -> Unit): VpnRequestBuilder {
            this@PSVpnRequest.hSuccessListener = callback
            return this
        }

        fun execute() {
            this@PSVpnRequest.execute()
        }
    }
}

/**
 * The VPN reply (ApiRepository's IO thread): the body is read as a VpnModel and pushed through
 * onSdkVpnResponse. The token, stream, category and DNS callbacks are not used.
 */
internal class VpnListCallback(private val request: PSVpnRequest) : SdkCallback {
    override fun onSdkResponse(response: Any?) {
        val vpn = runCatching { Gson().fromJson(response.toString(), VpnModel::class.java) }.getOrNull()
        if (vpn == null) {
            request.notifyError(null, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION)
        } else {
            onSdkVpnResponse(vpn)
        }
    }

    override fun onSdkVpnResponse(vpn: VpnModel) {
        request.notifyVpn(vpn)
    }

    override fun onSdkError(t: Throwable) {
        // As the login callbacks do: no reply 4, any other failure 1.
        request.notifyError(t, if (t is NetworkException) PSErrorCode.ERROR_CONNECTION_EXPIRED else PSErrorCode.ERROR_FROM_API)
    }
}
