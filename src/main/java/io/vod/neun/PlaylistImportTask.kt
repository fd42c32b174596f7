/*
 * Checks a JSON payload for xstream and m3u entries, parses its connections for the session and
 * stores them under the session's login type. It then reports the stored items through
 * launchOnMain. Any exception, including malformed JSON, becomes an error action and does not
 * propagate.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import org.json.JSONArray
import org.json.JSONObject

internal class PlaylistImportTask(
    private val payload: Any?,
    private val session: LoginSession,
    private val repository: ConnectionRepository,
    private val onComplete: (Any?) -> Unit,
) {
    suspend fun run() {
        try {
            val data = payload as? String ?: return launchOnMain(
                PayloadMissingAction(onComplete, null)
            )
            val jsonObject = JSONObject(data)

            // Both keys must be present, even when only one of them holds an array.
            if (!jsonObject.has("xstream") || !jsonObject.has("m3u")) {
                return launchOnMain(PlaylistKeysMissingAction(onComplete, null))
            }

            val xstream = jsonObject.get("xstream")
            val m3u = jsonObject.get("m3u")
            val hasXstream = xstream is JSONArray
            val hasM3u = m3u is JSONArray

            // One array is enough: for example, xstream as an array and m3u as a string still
            // passes this check.
            if (!hasXstream && !hasM3u) {
                return launchOnMain(NoPlaylistArrayAction(onComplete, null))
            }

            val items = JsonResponseParser.parseConnections(jsonObject, session)
            repository.database.connectionInfoDao().insertConnections(items, session.loginType)

            launchOnMain(PlaylistsImportedAction(items, null, onComplete))
        } catch (exception: Exception) {
            launchOnMain(PlaylistImportErrorAction(onComplete, null))
        }
    }
}
