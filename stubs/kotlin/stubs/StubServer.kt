// Stand-in server: one local HTTP server (the JDK's com.sun.net.httpserver, bound to 127.0.0.1 only) that replaces
// every outside host the app calls, so no test or local run leaves the machine. Each host has its own file:
// PortalStub (Xtream player_api.php), OneStreamStub (/play/b2c/v1/), PlaylistStub (raw M3U/XMLTV files),
// PublicIpStub (checkip.justwatch.com), CountlyStub (analytics), BackOfficeStub (the app's back office),
// PsCloudStub (the PS-cloud account API, /ps-cloud/), MediaMStub (the media-management cloud API's sign-in and
// profiles, /mm/) with MediaMFavouritesStub (its favourites and watch history) and MediaMCategoriesStub (its custom
// categories), SubtitleStub (subtitle search and download, /subtitles/), TmdbStub (the TMDB API), OmdbStub (the
// OMDB API), ImdbStub (IMDb's web pages) and UploadApiStub (the scraper's upload API).
package stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One outside host: answers the requests on its paths and null for any other path. */
interface HostStub {
    fun answer(request: StubRequest): StubReply?
}

/**
 * The stand-in for every outside host. Tests: `val stub = StubServer().apply { start() }`, put data in through
 * [portal], [oneStream], [playlists], [publicIp], [backOffice], point the SDK at [url], and `stub.stop()` at the end.
 */
class StubServer(port: Int = 0) {
    val portal = PortalStub()
    val oneStream = OneStreamStub()
    val playlists = PlaylistStub()
    val publicIp = PublicIpStub()
    val countly = CountlyStub()
    val backOffice = BackOfficeStub()
    val omdb = OmdbStub()
    val tmdb = TmdbStub()
    val psCloud = PsCloudStub()
    val uploads = UploadApiStub()
    val imdb = ImdbStub()
    val mediaM = MediaMStub()
    val mediaMFavourites = MediaMFavouritesStub(mediaM)
    val mediaMCategories = MediaMCategoriesStub()
    val subtitles = SubtitleStub()

    /** Fixed paths first; the paths a test put files under, then "/" (public IP), last. */
    private val hosts = listOf<HostStub>(portal, oneStream, countly, backOffice, psCloud, uploads, imdb, tmdb, mediaM, mediaMFavourites, mediaMCategories, subtitles, playlists, omdb, publicIp)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    private var executor: ExecutorService? = null

    /** "http://127.0.0.1:<port>/" */
    val url: String = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.use { reply(it, route(StubRequest(it))) } }
    }

    fun start() {
        executor = Executors.newCachedThreadPool().also { server.executor = it }
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor?.shutdownNow()
    }

    private fun route(request: StubRequest): StubReply = try {
        hosts.firstNotNullOfOrNull { it.answer(request) }
            ?: text("no stand-in serves ${request.method} ${request.path}", 404)
    } catch (e: Exception) {
        text("stand-in failed on ${request.method} ${request.path}: $e", 500)
    }

    private fun reply(exchange: HttpExchange, reply: StubReply) {
        exchange.responseHeaders.set("Content-Type", reply.contentType)
        val empty = exchange.requestMethod == "HEAD" || reply.body.isEmpty()
        exchange.sendResponseHeaders(reply.status, if (empty) -1 else reply.body.size.toLong())
        if (!empty) exchange.responseBody.write(reply.body)
    }
}

/** A request as the host stubs read it: query, url-encoded or multipart form fields, JSON body. */
class StubRequest(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.path
    /** The path with its raw query, as a URL put in by a test may carry one. */
    val pathAndQuery: String = exchange.requestURI.rawQuery?.let { "$path?$it" } ?: path
    val query: Map<String, String> = parseUrlEncoded(exchange.requestURI.rawQuery)
    val contentType: String = exchange.requestHeaders.getFirst("Content-Type") ?: ""
    val body: ByteArray by lazy { exchange.requestBody.readBytes() }
    val bodyText: String get() = body.toString(Charsets.UTF_8)

    /** Fields of a multipart/form-data body (OkHttp MultipartBody) or of a url-encoded body. */
    val form: Map<String, String> by lazy {
        when {
            contentType.startsWith("multipart/", ignoreCase = true) -> parseMultipart(body, contentType)
            contentType.contains("json", ignoreCase = true) -> emptyMap()
            else -> parseUrlEncoded(bodyText)
        }
    }

    /** The body as JSON when it is JSON (by type or by its first character), else null. */
    val json: JsonElement? by lazy {
        val text = bodyText.trim()
        if (contentType.contains("json", ignoreCase = true) || text.startsWith("{") || text.startsWith("["))
            runCatching { JsonParser.parseString(text) }.getOrNull() else null
    }

    /** A field from the query, else the form, else the top level of a JSON object body. */
    fun param(name: String): String? = query[name] ?: form[name] ?: json?.takeIf { it.isJsonObject }
        ?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    /** The caller's address, e.g. "127.0.0.1". */
    val remoteAddress: String get() = exchange.remoteAddress.address.hostAddress
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
}

class StubReply(val status: Int, val contentType: String, val body: ByteArray)

private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

fun text(body: String, status: Int = 200, contentType: String = "text/plain; charset=utf-8") =
    StubReply(status, contentType, body.toByteArray())

/** [value]: a Map/List/JsonElement/String/number, written as JSON with Gson (nulls kept). */
fun json(value: Any?, status: Int = 200) = StubReply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray())

fun bytes(body: ByteArray, contentType: String, status: Int = 200) = StubReply(status, contentType, body)

fun parseUrlEncoded(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = if ('=' in it) it.split('=', limit = 2) else listOf(it, "")
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

/** Form fields of a multipart body: each part's `name="..."` and its content (a file part gives its content as text). */
fun parseMultipart(body: ByteArray, contentType: String): Map<String, String> {
    val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"', ' ')
    if (boundary.isEmpty()) return emptyMap()
    val latin = body.toString(Charsets.ISO_8859_1) // one char per byte, so the parts can be cut and decoded as UTF-8
    return latin.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { part ->
        val headers = part.substringBefore("\r\n\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
        name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1).toString(Charsets.UTF_8)
    }.toMap()
}
