package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.google.gson.Gson
import io.vod.neun.ConnectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent

/**
 * Imports a playlist document the app holds (PurpleSDK.parseData(data), e.g. a file the user picked)
 * into saved connections: `{"xstream": [...], "m3u": [...]}`, each item a ConnectionInfoModel in its
 * JSON form (playlistName, domainUrl, username, password, epgUrl); an item without domainUrl is
 * skipped. One ConnectionInfoModel row is written per item, with the login and playlist type of its
 * list. The number imported goes to ParseDataResultHandler (> 0: onResponse(SUCCESS_LOGIN), 0: error
 * 8). A document a service issued for a device code carries its `result`; it goes to
 * ParseDataResultSwitchHandler instead: -1 (the code has expired) error 15, 0 error 8, otherwise
 * the number imported decides as above. Listeners are called on the main thread.
 *
 * Other errors: empty data 6, data that is not a JSON object 25.
 */
class PSParseDataRequest(private val data: String) : KoinComponent {
    @JvmField
    var hErrorListener: ((PSError) -> Unit)? = null
    @JvmField
    var hSuccessListener: ((Int) -> Unit)? = null

    val psAuthData: ConnectionRepository by lazy { ParseDataAuthDataResolver(this).invoke() as ConnectionRepository }

    private fun execute() {
        psAuthData.scope.launch {
            if (data.isBlank()) return@launch notifyError(PSErrorCode.ERROR_INSUFFICIENT_DATA)
            val json = runCatching { JSONObject(data) }.getOrNull()
                ?: return@launch notifyError(PSErrorCode.ERROR_JSON_PARSING_EXCEPTION)
            val result = if (json.has("result")) json.optInt("result") else null
            val items = if (result != null && result <= 0) emptyList() else
                connections(json, "xstream", PSLoginType.XSTREAM, PSPlaylistType.XSTREAM) +
                    connections(json, "m3u", PSLoginType.M3U, PSPlaylistType.M3U)
            if (items.isNotEmpty()) psAuthData.database.connectionInfoDao().insertConnections(items, null)
            if (result == null) {
                psAuthData.processResponse(items.size, null, ParseDataResultHandler(this@PSParseDataRequest))
            } else {
                psAuthData.processResponse(if (result <= 0) result else items.size, null, ParseDataResultSwitchHandler(this@PSParseDataRequest))
            }
        }
    }

    private fun connections(json: JSONObject, key: String, loginType: PSLoginType, playlistType: PSPlaylistType): List<ConnectionInfoModel> {
        val list = json.optJSONArray(key) ?: return emptyList()
        return (0 until list.length()).mapNotNull { list.optJSONObject(it) }
            .map { Gson().fromJson(it.toString(), ConnectionInfoModel::class.java) }
            .filter { !it.domainUrl.isNullOrEmpty() }
            .map { it.copy(uid = 0, loginType = loginType, playlistType = playlistType) }
    }

    private fun notifyError(code: Int) {
        psAuthData.scope.launch(Dispatchers.Main) { hErrorListener?.let { ErrorDispatcher.dispatch(null, code, it) } }
    }

    /** What PurpleSDK.parseData() hands out: set the listeners, then execute(). */
    inner class ParseDataRequestBuilder {
        fun onError(error: (PSError) -> Unit): ParseDataRequestBuilder {
            this@PSParseDataRequest.hErrorListener = error
            return this
        }

        fun onResponse(callback: (Int) -> Unit): ParseDataRequestBuilder {
            this@PSParseDataRequest.hSuccessListener = callback
            return this
        }

        fun execute() {
            this@PSParseDataRequest.execute()
        }
    }
}
