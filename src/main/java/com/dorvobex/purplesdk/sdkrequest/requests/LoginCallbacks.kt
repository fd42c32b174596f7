package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.EndpointConfig
import io.vod.neun.LoginInfo
import io.vod.neun.NetworkException
import io.vod.neun.SdkCallback
import java.io.InputStream
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * The reply of one step of request's login: errors go to the request's error listener, a
 * NetworkException as code 4 and any other throwable as 1; every other callback is ignored
 * unless a subclass takes it.
 */
abstract class LoginStepCallback(
    @JvmField protected val request: PSLoginRequest,
    @JvmField protected val info: LoginInfo,
) : SdkCallback {
    override fun onSdkResponse(response: Any?) {}
    override fun onSdkError(t: Throwable) {
        request.hErrorListener?.let {
            notifyError(t, if (t is NetworkException) PSErrorCode.ERROR_CONNECTION_EXPIRED else PSErrorCode.ERROR_FROM_API, it)
        }
    }
}

/**
 * The reply of a one-call login (Xtream, OneStream, M3U, code, QR): read turns the reply text into
 * the connection to save, or null when the reply refuses the login. On psAuthData's scope the
 * connection is saved and made current, then psAuthData.processResponse hands
 * LoginCountlyEventHandler 1 (saved: success 1) or 0 (refused: error 8). A reply that is not the JSON
 * read expects gives error 25. A streamed reply (M3U) is closed unread and read as "".
 */
open class LoginReplyCallback(
    request: PSLoginRequest,
    info: LoginInfo,
    private val read: (String, LoginInfo) -> ConnectionInfoModel?,
) : LoginStepCallback(request, info) {
    override fun onSdkResponse(response: Any?) {
        request.psAuthData.coroutineScope.launch {
            val connection = try {
                read(response as? String ?: "", info)
            } catch (e: JSONException) {
                request.hErrorListener?.let { notifyError(e, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION, it) }
                return@launch
            } catch (e: IllegalArgumentException) {
                null
            }
            if (connection != null) {
                request.loginRepository.saveConnection(connection)
                info.uid = connection.uid
            }
            request.psAuthData.processResponse(if (connection != null) 1 else 0, info, LoginCountlyEventHandler(request, info))
        }
    }

    override fun onSdkResponseInInputStream(inputStream: InputStream) {
        inputStream.close()
        onSdkResponse("")
    }
}

/** A step whose reply goes to psAuthData.processResponse with handler (ActivateDeviceListHandler). */
class ProcessResponseCallback(request: PSLoginRequest, info: LoginInfo, private val handler: (Int) -> Any?) :
    LoginStepCallback(request, info) {
    override fun onSdkResponse(response: Any?) {
        request.psAuthData.processResponse(response, info, handler)
    }
}

/**
 * The reseller's DNS list, {"multi_dns": "1"|"2", "dns": [{"dns_id", "url", "port", "endpoint"}]}:
 * the entries become the chain PSLoginRequest.walkDnsChain tries in order. No entry gives error 11,
 * a reply that is not that JSON error 25.
 */
internal class DnsListCallback(request: PSLoginRequest, info: LoginInfo) : LoginStepCallback(request, info) {
    override fun onSdkResponse(response: Any?) {
        val chain = try {
            val dns = JSONObject(response as? String ?: "").getJSONArray("dns")
            (0 until dns.length()).map { dns.getJSONObject(it) }
                .map { EndpointConfig(it.getString("url"), it.getString("port"), it.optString("endpoint")) }
        } catch (e: JSONException) {
            request.hErrorListener?.let { notifyError(e, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION, it) }
            return
        }
        if (chain.isEmpty()) {
            request.hErrorListener?.let { notifyError(null, PSErrorCode.ERROR_DNS_NOT_FOUND, it) }
        } else {
            request.walkDnsChain(info, chain)
        }
    }
}
