// Stand-in server for the TMDB v3 API (https://api.themoviedb.org/3/), reached through
// SdkSettings.hostRedirects (origin -> this server, path and query kept): GET /3/{movie|tv}/{id}?api_key=
// answers the item a test put in (id, title or name, overview), else TMDB's 404 reply;
// GET /3/search/{movie|tv|person}?api_key=&query= answers {"results": [...]} of the put-in items whose
// title or name contains the query.
package stubs

import java.util.concurrent.CopyOnWriteArrayList

class TmdbStub : HostStub {
    private class Item(val kind: String, val fields: Map<String, Any>)

    private val items = CopyOnWriteArrayList<Item>()

    /** Puts in a movie (kind "movie"), TV show ("tv", title given as name) or person ("person"). */
    fun add(kind: String, id: Int, title: String, overview: String = "") {
        val nameKey = if (kind == "movie") "title" else "name"
        val fields = mutableMapOf<String, Any>("id" to id, nameKey to title)
        if (kind != "person") fields["overview"] = overview
        items += Item(kind, fields)
    }

    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET" || !request.path.startsWith("/3/")) return null
        if (request.query["api_key"].isNullOrEmpty()) return json(mapOf("status_code" to 7, "status_message" to "Invalid API key"), 401)
        val parts = request.path.removePrefix("/3/").split("/")
        if (parts.size == 2 && parts[0] == "search") {
            val query = request.query["query"].orEmpty().lowercase()
            val found = items.filter { it.kind == parts[1] && (it.fields["title"] ?: it.fields["name"]).toString().lowercase().contains(query) }
            return json(mapOf("page" to 1, "results" to found.map { it.fields }, "total_results" to found.size, "total_pages" to 1))
        }
        if (parts.size == 2) {
            val found = items.firstOrNull { it.kind == parts[0] && it.fields["id"].toString() == parts[1] }
            return json(found?.fields ?: mapOf("status_code" to 34, "status_message" to "The resource you requested could not be found."), if (found == null) 404 else 200)
        }
        return null
    }
}
