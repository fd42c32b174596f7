package io.vod.neun

import android.util.Xml
import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSLoginType
import kotlinx.coroutines.CoroutineScope
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// The coroutine blocks the login callbacks launch on psAuthData's scope, and the main-thread
// actions that hand their outcome on. The last constructor argument of each (always null) is not
// read.

/** JsonLoginTask as the launch block JsonLoginCallback starts. */
internal fun JsonLoginTask(rawJson: Any?, onResult: (Any?) -> Unit, continuation: Any?): suspend CoroutineScope.() -> Unit =
    { JsonLoginTask(rawJson, onResult).run() }

/** PlaylistImportTask as the launch block PlaylistImportCallback and PlaylistRetryCallback start. */
internal fun PlaylistImportTask(
    payload: Any?,
    session: LoginSession,
    repository: ConnectionRepository,
    onComplete: (Any?) -> Unit,
    continuation: Any?,
): suspend CoroutineScope.() -> Unit = { PlaylistImportTask(payload, session, repository, onComplete).run() }

/** Hands onResult a fixed value (an error code) on the thread it runs on (launchOnMain: main). */
internal open class ResultAction(private val onResult: (Any?) -> Unit, private val value: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onResult(value)
}

/** The JSON login reply was not text: 0. */
internal class JsonMissingAction(onResult: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onResult, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)

/** The JSON login reply's result code (JsonResponseParser.parseResultCode). */
internal class JsonLoginSuccessAction(onResult: (Any?) -> Unit, resultData: Any, continuation: Any?) :
    ResultAction(onResult, resultData)

/** The reply was JSON but not an object with a result: 32. */
internal class JsonNotObjectAction(onResult: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onResult, PSErrorCode.ERROR_INVALID_JSON_FORMAT)

/** The reply was not JSON: 25. */
internal class JsonLoginErrorAction(onResult: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onResult, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION)

/** The playlist reply was not text: 0. */
internal class PayloadMissingAction(onComplete: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onComplete, PSErrorCode.ERROR_NULL_RESPONSE_FROM_API)

/** The playlist reply lacks "xstream" or "m3u": 32. */
internal class PlaylistKeysMissingAction(onComplete: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onComplete, PSErrorCode.ERROR_INVALID_JSON_FORMAT)

/** Neither "xstream" nor "m3u" is an array: 8. */
internal class NoPlaylistArrayAction(onComplete: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onComplete, PSErrorCode.ERROR_PLAYLIST_NOT_FOUND)

/** The imported playlists, saved (each with its uid). */
internal class PlaylistsImportedAction(items: List<ConnectionInfoModel>, continuation: Any?, onComplete: (Any?) -> Unit) :
    ResultAction(onComplete, items)

/** The playlist reply could not be read or saved: 25. */
internal class PlaylistImportErrorAction(onComplete: (Any?) -> Unit, continuation: Any?) :
    ResultAction(onComplete, PSErrorCode.ERROR_JSON_PARSING_EXCEPTION)

/**
 * Reads the MAC-key reply, a playlist as XML, e.g.
 * `<playlist><type>xstream</type><name>Home</name><url>http://host:8080</url><username>u</username>
 * <password>p</password><epg/></playlist>` (the fields of JsonResponseParser.playlistOf, as the root's
 * child elements), saves it as a connection of loginType (playlistName, when not empty, replaces
 * the reply's name), makes it current and hands it to onCallback on the main thread. A reply that
 * is not XML gives 18, one without a playlist url 8.
 */
internal class MacKeyLoginTask(
    private val xml: String,
    private val loginType: PSLoginType,
    private val playlistName: String,
    private val repository: ConnectionRepository,
    private val onCallback: (Any?) -> Unit,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome: Any = try {
            val fields = readElements(xml)
            val connection = JsonResponseParser.playlistOf(fields, fields["type"]).apply {
                loginType = this@MacKeyLoginTask.loginType
                if (this@MacKeyLoginTask.playlistName.isNotEmpty()) playlistName = this@MacKeyLoginTask.playlistName
            }
            repository.database.connectionInfoDao().insertConnection(connection)
            PurpleSDK.setConnection(connection)
            connection
        } catch (e: XmlPullParserException) {
            PSErrorCode.ERROR_XML_PULL_PARSER_EXCEPTION
        } catch (e: IllegalArgumentException) {
            PSErrorCode.ERROR_PLAYLIST_NOT_FOUND
        }
        launchOnMain { onCallback(outcome) }
    }

    /** The text of each element below the root, by name. */
    private fun readElements(xml: String): Map<String, String> {
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        val fields = HashMap<String, String>()
        var depth = 0
        var name = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> { depth++; name = parser.name }
                XmlPullParser.TEXT -> if (depth == 2) fields[name] = parser.text.trim()
                XmlPullParser.END_TAG -> depth--
            }
        }
        return fields
    }
}

/**
 * Hands onCompletion, on the main thread, the app config saved on this device (PurpleSDK.getConfig(),
 * null when none was fetched yet).
 */
internal class ConfigLoadTask(
    private val config: PsConfig,
    private val repository: ConnectionRepository,
    private val onCompletion: (Any?) -> Unit,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = PurpleSDK.getConfig()
        launchOnMain { onCompletion(saved) }
    }
}
