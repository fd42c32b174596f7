// Stand-in server for IMDb's web pages (https://www.imdb.com, the pages PScrapper scrapes), reached through
// PurpleSDK.hostRedirects (origin -> this server, path and query kept): serves the HTML pages a test or a run puts in.
package stubs

import java.util.concurrent.ConcurrentHashMap

class ImdbStub : HostStub {
    private class Page(val query: Map<String, String>, val html: String)

    private val pages = ConcurrentHashMap<String, MutableList<Page>>()

    /** Serves html at path for a request whose query holds at least the given parameters. */
    fun putPage(path: String, html: String, query: Map<String, String> = emptyMap()) {
        pages.computeIfAbsent(path) { mutableListOf() } += Page(query, html)
    }

    /** GET /find/?q=&s=tt&ttype= (title search) and GET /title/<id>/episodes/?season= (a season's episodes): the page put in, else none (404). */
    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET") return null
        val page = pages[request.path]?.lastOrNull { p -> p.query.all { request.query[it.key] == it.value } } ?: return null
        return text(page.html, contentType = "text/html; charset=utf-8")
    }
}
