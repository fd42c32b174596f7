package io.vod.neun

import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Reads the reseller/DNS service's reply. The reply is a JSON object naming one portal:
 *
 *     {"url": "http://portal.example:8080/player_api.php", "port": "8080"}
 *
 * url: the portal's player API (non-empty string); port: its port, a string or a number of decimal
 * digits. Other keys are ignored.
 */
object DnsResponseParser {
    /**
     * Returns the portal named by body, or null (a miss) when raw is not a 2xx reply, the body is
     * not a JSON object, url is missing or empty, or port is missing or not all digits. Reads body
     * to its end; closing it is the caller's (ChainHandler's `use`).
     */
    @JvmStatic
    fun parse(body: ResponseBody, raw: Response): DnsInfoModel? {
        if (!raw.isSuccessful) return null
        val json = try {
            JSONObject(body.string())
        } catch (e: Exception) {
            return null
        }
        val url = json.optString("url")
        val port = json.optString("port")
        if (url.isEmpty() || port.isEmpty() || !port.all { it in '0'..'9' }) return null
        return DnsInfoModel(url, port)
    }
}
