package io.vod.neun

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The back office's login and config endpoints, under SdkSettings.backOfficeUrl (read at each
 * call), and the calls PSLoginRequest makes through its ApiRepository. A reply that is a JSON
 * object with a non-empty "token" hands that token to the callback's onSdkToken before the reply
 * itself goes to onSdkResponse. Replies and errors arrive as ApiRepository delivers them (on its
 * IO thread).
 *
 * Endpoints (all POST with form fields, except the account login):
 * - config: application_id, app_code, firebase_app_name, is_debug -> the ConfigModel JSON
 * - reseller/dns: reseller_code, dns_id -> {"multi_dns": "1"|"2", "dns": [{dns_id, url, port, endpoint}]}
 * - reseller/dns/login (an entry's endpoint): reseller_code, dns_id, username, password -> {url, port}
 * - reseller/token: reseller_code, dns_id, username -> {"token"}
 * - mac: mac_key -> the playlist as XML text
 * - code?code=CODE: is_code=true -> {"token", "serverInfo"}
 * - device/activate: device_code, app_name, ip -> {"result": 1 activated | 0 not yet}
 * - device/playlists: device_code -> {"xstream": [...], "m3u": [...]}
 * - qr: code -> the playlist linked to the code, {type, name, url, username, password, epg}
 * - GET account/login?userid=&pwd= -> {"result": 1 | 0}
 * - account/playlists: userid, pwd -> {"xstream": [...], "m3u": [...]}
 */
class LoginService {
    fun url(path: String): String = SdkSettings.backOfficeUrl + path

    fun configUrl() = url("config")
    fun resellerDnsUrl() = url("reseller/dns")
    fun resellerTokenUrl() = url("reseller/token")
    fun macKeyUrl() = url("mac")
    fun codeUrl(code: String) = url("code").toHttpUrl().newBuilder().addQueryParameter("code", code).build().toString()
    fun activateDeviceUrl() = url("device/activate")
    fun devicePlaylistsUrl() = url("device/playlists")
    fun qrCodeUrl() = url("qr")
    fun accountLoginUrl(userId: String, pin: String) = ApiUrls.writeUserPinUrl(url("account/login"), userId, pin)
    fun accountPlaylistsUrl() = url("account/playlists")

    /** A multipart form of the given fields (nulls sent as ""). */
    fun form(vararg fields: Pair<String, Any?>): MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { fields.forEach { (name, value) -> addFormDataPart(name, value?.toString().orEmpty()) } }
        .build()

    fun post(api: ApiRepository, url: String, body: RequestBody, callback: SdkCallback) {
        api.post(url, body, TokenFirst(callback))
    }

    fun get(api: ApiRepository, url: String, callback: SdkCallback) {
        api.get(url, TokenFirst(callback))
    }

    /** Passes everything on; a reply carrying a token gives it to onSdkToken first. */
    private class TokenFirst(private val callback: SdkCallback) : SdkCallback by callback {
        override fun onSdkResponse(response: Any?) {
            val token = (response as? String)?.let { runCatching { JSONObject(it).optString("token") }.getOrNull() }
            if (!token.isNullOrEmpty()) callback.onSdkToken(token)
            callback.onSdkResponse(response)
        }
    }
}
