/*
 * Receives the reply to a MAC-key request through SdkCallback. When the body is a String, it
 * starts a MacKeyLoginTask on the coroutine scope of loginRequest.psAuthData, and a
 * MacKeyLoginHandler built from the same request and config receives the result. Errors go through
 * notifyError to hErrorListener. When no listener is set, they are dropped. All other
 * callbacks do nothing.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSLoginType
import io.vod.neun.DnsInfoModel
import io.vod.neun.MacKeyLoginTask
import io.vod.neun.PsConfig
import io.vod.neun.SdkCallback
import kotlinx.coroutines.launch
import java.io.InputStream
import java.util.ArrayList

internal class MacKeyPlaylistCallback(private val loginRequest: PSLoginRequest, private val config: PsConfig) :
    SdkCallback {
    override fun onSdkResponse(response: Any?) {
        // The safe cast turns a null or non-String response into null, so only text bodies reach
        // the task.
        val xml = response as? String
        if (xml != null) {
            val psAuthData = loginRequest.psAuthData
            val onCallback = MacKeyLoginHandler(loginRequest, config)
            // launch returns at once, so this method finishes before the login task runs.
            psAuthData.coroutineScope.launch(
                block = MacKeyLoginTask(xml, PSLoginType.MAC_KEY, "", psAuthData, onCallback, null)
            )
        } else {
            // There is no throwable in this case, so null is sent with code 2 instead of the code
            // 1 that onSdkError uses.
            loginRequest.hErrorListener?.let { notifyError(null, 2, it) }
        }
    }

    override fun onSdkToken(token: String) {}
    override fun onSdkVpnResponse(vpn: VpnModel) {}
    override fun onSdkError(t: Throwable) {
        loginRequest.hErrorListener?.let {
            notifyError(t, PSErrorCode.ERROR_FROM_API, it)
        }
    }

    override fun onSdkResponseInInputStream(inputStream: InputStream) {}
    override fun onSdkCategory(categories: ArrayList<CategoryModel>) {}
    override fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
