// Stand-in server for an Xtream-codes-compatible provider portal: `<url>/player_api.php`, login by
// username/password in the query (GET) or as form fields (POST, url-encoded or multipart). Answers only for accounts
// a test or the start command added.
package stubs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class PortalStub : HostStub {
    /** An account on the portal; [expDate] is epoch seconds (null: never expires). */
    data class Account(
        val username: String,
        val password: String,
        val status: String = "Active",
        val expDate: Long? = null,
        val maxConnections: Int = 1,
        val isTrial: Boolean = false,
        val createdAt: Long = System.currentTimeMillis() / 1000,
    )

    val accounts = ConcurrentHashMap<String, Account>()
    /** server_info.timezone, and the zone of server_info.time_now. */
    var timezone: String = "UTC"
    /** server_info.https_port ("" when the portal has none, as this one serves plain HTTP). */
    var httpsPort: String = ""

    fun addAccount(account: Account): Account = account.also { accounts[it.username] = it }
    fun addAccount(username: String, password: String): Account = addAccount(Account(username, password))

    /** A category of one stream type ("live", "vod" or "series") of the catalogue. */
    data class Category(val type: String, val id: String, val name: String)

    /** A stream of one stream type; [categoryId] may name no category; [tvArchive] is "1" for a catch-up channel. */
    data class Stream(val type: String, val id: String, val name: String, val categoryId: String, val tvArchive: String = "0",
                      val keywords: List<Pair<String, String>> = emptyList())

    /** The catalogue the actions serve, as a test put it in (every account sees the same one). */
    val categories: MutableList<Category> = java.util.Collections.synchronizedList(ArrayList())
    val streams: MutableList<Stream> = java.util.Collections.synchronizedList(ArrayList())

    fun addCategory(type: String, id: String, name: String) = Category(type, id, name).also { categories.add(it) }
    /** [keywords]: (id, name) pairs, served as the stream's "keywords" list when there are any. */
    fun addStream(type: String, id: String, name: String, categoryId: String, tvArchive: String = "0",
                  keywords: List<Pair<String, String>> = emptyList()) =
        Stream(type, id, name, categoryId, tvArchive, keywords).also { streams.add(it) }

    /** get_<type>_categories, get_live_streams/get_vod_streams/get_series in the Xtream shapes; other actions 404. */
    private fun catalogueAction(action: String): StubReply {
        Regex("get_(live|vod|series)_categories").matchEntire(action)?.let { m ->
            val type = m.groupValues[1]
            return json(categories.filter { it.type == type }.map {
                mapOf("category_id" to it.id, "category_name" to it.name, "parent_id" to 0)
            })
        }
        val type = when (action) {
            "get_live_streams" -> "live"
            "get_vod_streams" -> "vod"
            "get_series" -> "series"
            else -> return text("player_api.php action=$action is not served by the stand-in yet", 404)
        }
        return json(streams.filter { it.type == type }.mapIndexed { i, s ->
            val idKey = if (type == "series") "series_id" else "stream_id"
            mapOf("num" to i + 1, "name" to s.name, idKey to s.id, "category_id" to s.categoryId,
                "stream_type" to type, "tv_archive" to s.tvArchive) +
                (if (s.keywords.isEmpty()) emptyMap() else mapOf("keywords" to s.keywords.map { (id, n) -> mapOf("id" to id, "name" to n) }))
        })
    }

    // --- Details (get_vod_info / get_series_info) and the catch-up table (get_simple_data_table) ---

    /** The `info` fields a test put in for a movie ("vod") or series ("series") id. */
    val details = ConcurrentHashMap<Pair<String, String>, Map<String, Any?>>()
    /** A catch-up programme; [start]/[end] are "yyyy-MM-dd HH:mm:ss". */
    data class Listing(val id: String, val title: String, val start: String, val end: String, val description: String = "")
    /** The catch-up listings of a stream id, as a test put them in. */
    val listings = ConcurrentHashMap<String, MutableList<Listing>>()

    fun addDetails(type: String, id: String, info: Map<String, Any?>) { details[type to id] = info }
    fun addListing(streamId: String, listing: Listing) =
        listing.also { listings.getOrPut(streamId) { java.util.Collections.synchronizedList(ArrayList()) }.add(it) }

    /**
     * get_vod_info&vod_id=, get_series_info&series_id=, get_live_info&vod_id= (the live stream of the catalogue as its
     * info), get_simple_data_table&stream_id=; null for other actions.
     */
    private fun detailsAction(action: String, request: StubRequest): StubReply? = when (action) {
        "get_vod_info" -> json(details["vod" to request.param("vod_id")]?.let { mapOf("info" to it, "movie_data" to mapOf("stream_id" to request.param("vod_id"))) }
            ?: mapOf("info" to emptyList<Any>(), "movie_data" to emptyList<Any>()))
        "get_series_info" -> json(details["series" to request.param("series_id")]?.let { mapOf("info" to it, "episodes" to emptyMap<String, Any>()) }
            ?: mapOf("info" to emptyList<Any>(), "episodes" to emptyList<Any>()))
        "get_live_info" -> json(streams.firstOrNull { it.type == "live" && it.id == request.param("vod_id") }
            ?.let { mapOf("info" to mapOf("name" to it.name, "stream_id" to it.id, "category_id" to it.categoryId, "tv_archive" to it.tvArchive)) }
            ?: mapOf("info" to emptyList<Any>()))
        "get_simple_data_table" -> {
            val zone = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone(timezone) }
            json(mapOf("epg_listings" to listings[request.param("stream_id")].orEmpty().toList().map {
                mapOf("id" to it.id, "epg_id" to it.id, "title" to it.title, "lang" to "", "start" to it.start, "end" to it.end,
                    "description" to it.description, "channel_id" to request.param("stream_id"),
                    "start_timestamp" to (zone.parse(it.start)!!.time / 1000).toString(),
                    "stop_timestamp" to (zone.parse(it.end)!!.time / 1000).toString(), "now_playing" to 0, "has_archive" to 1)
            }))
        }
        else -> null
    }

    override fun answer(request: StubRequest): StubReply? {
        if (request.path != "/player_api.php") return null
        val account = request.param("username")?.let { accounts[it] }?.takeIf { it.password == request.param("password") }
            ?: return json(mapOf("user_info" to mapOf("auth" to 0)))
        request.param("action")?.let { return detailsAction(it, request) ?: catalogueAction(it) }
        return json(login(account, request))
    }

    /** The usual Xtream login reply, from the account and the host/port the caller used. */
    private fun login(account: Account, request: StubRequest): Map<String, Any?> {
        val host = request.header("Host") ?: "127.0.0.1:${request.exchange.localAddress.port}"
        val now = System.currentTimeMillis()
        val clock = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone(timezone) }
        return mapOf(
            "user_info" to mapOf(
                "username" to account.username, "password" to account.password, "message" to "", "auth" to 1,
                "status" to account.status, "exp_date" to account.expDate?.toString(),
                "is_trial" to if (account.isTrial) "1" else "0", "active_cons" to "0",
                "created_at" to account.createdAt.toString(), "max_connections" to account.maxConnections.toString(),
                "allowed_output_formats" to listOf("m3u8", "ts"),
            ),
            "server_info" to mapOf(
                "url" to host.substringBeforeLast(':'), "port" to host.substringAfterLast(':', "80"),
                "https_port" to httpsPort, "server_protocol" to "http", "rtmp_port" to "",
                "timezone" to timezone, "timestamp_now" to now / 1000, "time_now" to clock.format(Date(now)),
            ),
        )
    }
}
