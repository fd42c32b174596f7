package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.mode_code.ModelServerInfo
import com.dorvobex.purplesdk.sdkmodels.mode_code.ServerInfo
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the login replies into what the login saves. A playlist, in an import list, a QR reply or
 * (as XML elements) a MAC-key reply, has the fields name, url, username, password and epg; an
 * Xtream playlist ("xstream") logs in at url with username and password, an M3U one ("m3u") is
 * the file at url.
 */
object JsonResponseParser {
    /** The JSON login's result: the object's "result" as an Int, or null when it has none. */
    @JvmStatic
    fun parseResultCode(json: JSONObject): Int? = if (json.has("result")) json.optInt("result") else null

    /**
     * The playlists of an import reply, xstream ones first; a key whose value is not an array
     * gives none. A playlist without a url throws (the import reports it as a failed import).
     */
    @JvmStatic
    fun parseConnections(json: JSONObject, session: LoginSession): ArrayList<ConnectionInfoModel> {
        val items = ArrayList<ConnectionInfoModel>()
        for (key in listOf("xstream", "m3u")) {
            val array = json.opt(key) as? JSONArray ?: continue
            for (i in 0 until array.length()) {
                items.add(playlistOf(array.getJSONObject(i).toMap(), key))
            }
        }
        return items
    }

    /**
     * A playlist from its fields; type "xstream" (any case) is an Xtream playlist, anything else
     * an M3U one. Throws IllegalArgumentException when url is missing or empty.
     */
    @JvmStatic
    fun playlistOf(fields: Map<String, String>, type: String?): ConnectionInfoModel {
        val url = fields["url"]?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("playlist without url")
        val xstream = type.equals("xstream", ignoreCase = true)
        return ConnectionInfoModel(
            loginType = if (xstream) PSLoginType.XSTREAM else PSLoginType.M3U,
            playlistType = if (xstream) PSPlaylistType.XSTREAM else PSPlaylistType.M3U,
            playlistName = fields["name"],
            domainUrl = url,
            username = fields["username"],
            password = fields["password"],
            epgUrl = fields["epg"]?.takeIf { it.isNotEmpty() },
        )
    }

    /** The connection a login saves from its inputs (playlistType from the login type). */
    @JvmStatic
    fun connectionOf(info: LoginInfo, playlistType: PSPlaylistType): ConnectionInfoModel = ConnectionInfoModel(
        loginType = info.loginType,
        playlistType = playlistType,
        playlistName = info.playlistName,
        domainUrl = info.domainUrl,
        username = info.username,
        password = info.password,
        epgUrl = info.epgUrl,
        codeModeToken = info.token.takeIf { it.isNotEmpty() },
    )

    /** Xtream login reply: the connection when user_info.auth is 1, else null (wrong credentials). */
    @JvmStatic
    fun parseXtreamLogin(reply: String, info: LoginInfo): ConnectionInfoModel? {
        val auth = JSONObject(reply).optJSONObject("user_info")?.optInt("auth")
        return if (auth == 1) connectionOf(info, PSPlaylistType.XSTREAM) else null
    }

    /** OneStream auth reply: the connection (with the token) when it carries a token, else null. */
    @JvmStatic
    fun parseOneStreamLogin(reply: String, info: LoginInfo): ConnectionInfoModel? {
        info.token = JSONObject(reply).optString("token")
        return if (info.token.isNotEmpty()) connectionOf(info, PSPlaylistType.ONESTREAM) else null
    }

    /**
     * Code login reply {"token", "serverInfo": {livetv, movie, show, 247: {type, url, m3url}}}: the
     * connection with the token as codeModeToken and {"serverInfo": ...} as codeLoginData, or null
     * without a token.
     */
    @JvmStatic
    fun parseCodeLogin(reply: String, info: LoginInfo): ConnectionInfoModel? {
        val json = JSONObject(reply)
        info.token = json.optString("token")
        if (info.token.isEmpty()) return null
        val gson = Gson()
        val serverInfo = gson.fromJson(json.optJSONObject("serverInfo")?.toString() ?: "{}", ServerInfo::class.java)
        return connectionOf(info, PSPlaylistType.DEFAULT).apply {
            codeLoginData = gson.toJson(ModelServerInfo(serverInfo))
        }
    }

    /** A single playlist object {type, name, url, username, password, epg} (QR reply). */
    @JvmStatic
    fun parsePlaylist(reply: String): ConnectionInfoModel {
        val fields = JSONObject(reply).toMap()
        return playlistOf(fields, fields["type"])
    }

    private fun JSONObject.toMap(): Map<String, String> =
        keys().asSequence().filter { !isNull(it) }.associateWith { optString(it) }
}
