// Stand-in server for raw playlist and EPG URLs: serves the M3U, XMLTV or other files a test or the
// start command put in, each under its own path (optionally with a query, e.g. "/get.php?username=u&type=m3u_plus").
package stubs

import java.util.concurrent.ConcurrentHashMap

class PlaylistStub : HostStub {
    class File(val body: ByteArray, val contentType: String)

    /** path (with its raw query, if the file was put in with one) -> file */
    val files = ConcurrentHashMap<String, File>()

    /** Serves [body] at [path] ("/list.m3u"); the type follows the extension unless given. */
    fun put(path: String, body: ByteArray, contentType: String = typeOf(path)) {
        files[if (path.startsWith("/")) path else "/$path"] = File(body, contentType)
    }

    fun put(path: String, text: String, contentType: String = typeOf(path)) = put(path, text.toByteArray(), contentType)

    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET" && request.method != "HEAD") return null
        val file = files[request.pathAndQuery] ?: files[request.path] ?: return null
        return bytes(file.body, file.contentType)
    }

    private fun typeOf(path: String) = when (path.substringBefore('?').substringAfterLast('.').lowercase()) {
        "m3u", "m3u8" -> "audio/x-mpegurl"
        "xml" -> "application/xml"
        "json" -> "application/json"
        else -> "text/plain; charset=utf-8"
    }
}
