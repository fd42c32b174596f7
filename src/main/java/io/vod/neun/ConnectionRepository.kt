package io.vod.neun

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.dorvobex.purplesdk.sdkrequest.requests.PSFetchDataRequest
import com.dorvobex.purplesdk.sdkrequest.requests.StreamTypeLoginDispatcher
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.koin.core.context.GlobalContext

/**
 * The requests' psAuthData: the scope their login work runs on, the database, and the hand-over of
 * a login/config reply to its handler.
 *
 * @param owner the request this repository serves; it names the scope's coroutines, and saveStreams hands a
 *   PSFetchDataRequest's streams reply on to its StreamTypeLoginDispatcher.
 */
class ConnectionRepository(private val owner: Any?) {
    /** IO scope for the login tasks; never cancelled here. */
    @JvmField val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(owner?.javaClass?.simpleName ?: "ConnectionRepository"))

    /** The same scope as [scope], under the name the login callbacks use. */
    val coroutineScope: CoroutineScope get() = scope

    /** The PSDatabase Koin holds, looked up on first use. */
    val database: PSDatabase by lazy { GlobalContext.get().get<PSDatabase>() }

    /**
     * Hands a login/config reply to its handler; the only thing done here is reading the reply's
     * result code, everything else (reading the reply's fields, saving rows, the next request,
     * calling listeners) is the handler's.
     *
     * Contract:
     * - response: what the callback got, usually ApiRepository's body text (a String), else a
     *   JSONObject, a Number or another parsed value (a DnsInfoModel from the DNS chain).
     * - result code: a Number gives its Int value; a String holding an integer gives that integer;
     *   a JSON object (a JSONObject, or a String holding one) gives its top-level "result" as an
     *   Int, or 1 when it has none; null gives 0; anything else gives 1. So 0 means "no reply" and
     *   1 "a reply without a code of its own"; the meaning of a code is the handler's
     *   (LoginResultHandler: -1 = success, LoginCountlyEventHandler: > 0 = success).
     * - handler is called once, with that code, on the main thread, after this returns (it is
     *   launched on [scope]); a handler that also implements [ReplyHandler] first gets the reply
     *   itself through onReply, on the same thread.
     * - config (the login's PsConfig) is not read here: the handlers are built with it.
     */
    fun processResponse(response: Any?, config: Any?, handler: (Int) -> Any?) {
        val code = resultCodeOf(response)
        scope.launch(Dispatchers.Main) {
            (handler as? ReplyHandler)?.onReply(response)
            handler(code)
        }
    }

    /** The current playlist (its connection), as the importers read it: session.connection. */
    val session: PsDataStore by lazy { PsDataStore(this) }

    /** The names the importers use for the database and the current playlist. */
    val databaseAgent: PSDatabase get() = database
    val dsAgent: PsDataStore get() = session
    val account: PsDataStore get() = session
    val streams: StoredStreams by lazy { StoredStreams(this) }

    /** Stores the categories of one stream type of the current playlist. */
    fun saveCategories(streamType: PSStreamType?, categories: ArrayList<CategoryModel>) {
        if (streamType == null) return
        val uid = session.connection.uid
        // The user's hidden/parental-control flags of a category outlive the refresh (matched by id).
        val before = EntityTable.of(CategoryModel::class.java).readAll(
            database.query("SELECT * FROM CategoryModel WHERE connectionId = ? AND streamType = ?", arrayOf<Any?>(uid, streamType.name))
        ).associateBy { it.categoryId }
        categories.forEach {
            it.connectionId = uid
            it.streamType = streamType
            before[it.categoryId]?.let { old -> it.hidden = old.hidden; it.parentalControl = old.parentalControl }
        }
        UpdateCallable(database, "DELETE FROM CategoryModel WHERE connectionId = ? AND streamType = ?", uid, streamType).call()
        InsertCallable(database, CategoryModel::class.java, categories).call()
    }

    /**
     * Hands the streams reply to the fetch request's StreamTypeLoginDispatcher, which starts the stream
     * type's importer (LIVE parseLiveStreams, VOD VodLoader, SERIES parseSeriesStreams); their listeners tell the
     * request's success listener, the one onStatus calls. Another stream type gives the request's error listener 6.
     * With replaceExisting (an update's reply) the importers merge the reply into the stored rows.
     */
    fun saveStreams(
        response: Any, loginType: PSLoginType, streamType: PSStreamType, categories: ArrayList<CategoryModel>, replaceExisting: Boolean = false,
        onStatus: (Int) -> Unit,
    ) {
        StreamTypeLoginDispatcher(owner as PSFetchDataRequest, Ref.ObjectRef<Any>().apply { element = categories })
            .also { it.replaceExisting = replaceExisting }
            .invoke(response, loginType, streamType)
    }

    /** LIVE: imports the channels reply with LiveChannelRefreshCoroutine on [scope]; listener is told the end. */
    fun parseLiveStreams(
        loginType: PSLoginType, categories: ArrayList<CategoryModel>, response: Any, replaceExisting: Boolean, listener: LiveChannelRefreshCallback,
    ) {
        scope.launch(block = LiveChannelRefreshCoroutine(this, replaceExisting, loginType, response as? String, categories, listener))
    }

    /** SERIES: imports the series reply with SeriesRefreshWorker on [scope]; onDone runs when it was imported. */
    fun parseSeriesStreams(
        loginType: PSLoginType, categories: ArrayList<CategoryModel>, response: Any, replaceExisting: Boolean, onDone: () -> Any?,
    ) {
        scope.launch {
            SeriesRefreshWorker(this@ConnectionRepository, replaceExisting, loginType, response as? String, categories) { if (it) onDone() }.run()
        }
    }

    /**
     * A failed catalogue fetch: clears the current playlist's catalogue of the stream type key names
     * (RequestBuilder.cacheKey, "<playlist name>_<stream type>"): its categories and its channel, movie or series
     * rows with their keyword rows.
     */
    fun clearPlaylistData(key: String) {
        val streamType = PSStreamType.values().lastOrNull { key.endsWith("_" + it.name) } ?: return
        val tables = when (streamType) {
            PSStreamType.LIVE -> listOf("LiveChannelModel")
            PSStreamType.VOD -> listOf("VodModel", "VodKeywordFts")
            PSStreamType.SERIES -> listOf("SeriesModel", "SeriesKeywordFts")
            else -> return
        }
        val uid = session.connection.uid
        UpdateCallable(database, "DELETE FROM CategoryModel WHERE connectionId = ? AND streamType = ?", uid, streamType).call()
        tables.forEach { UpdateCallable(database, "DELETE FROM $it WHERE connectionId = ?", uid).call() }
    }

    private fun resultCodeOf(response: Any?): Int = when (response) {
        null -> 0
        is Number -> response.toInt()
        is JSONObject -> response.optInt("result", 1)
        is String -> response.trim().toIntOrNull()
            ?: runCatching { JSONObject(response).optInt("result", 1) }.getOrDefault(1)
        else -> 1
    }
}

/**
 * Implemented by a processResponse handler that reads the reply itself: onReply gets the reply
 * just before the handler is invoked with its result code.
 */
fun interface ReplyHandler {
    fun onReply(reply: Any?)
}

