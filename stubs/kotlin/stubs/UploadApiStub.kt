// Stand-in server for the scraper's upload API (https://api.nocodebackend.com), reached through
// PurpleSDK.hostRedirects (origin -> this server, path and query kept): POST /create/<table>?Instance= with a JSON
// record. It keeps the records of each table in memory; a table's records are unique by imdbID.
package stubs

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

class UploadApiStub : HostStub {
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** The records uploaded to table ("episodes", "movies"), in the order they came. */
    fun records(table: String): List<JsonObject> = tables[table].orEmpty().toList()

    /** POST /create/<table>?Instance= {record}: {status: "success", id}; 400 {error} without imdbID or Instance, 409 {error} for an imdbID already there. */
    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "POST" || !request.path.startsWith("/create/")) return null
        val record = request.json?.takeIf { it.isJsonObject }?.asJsonObject ?: return json(mapOf("error" to "A JSON record is required."), 400)
        if (request.query["Instance"].isNullOrEmpty()) return json(mapOf("error" to "Instance is required."), 400)
        val imdbId = record.get("imdbID")?.takeUnless { it.isJsonNull }?.asString ?: return json(mapOf("error" to "imdbID is required."), 400)
        val rows = tables.computeIfAbsent(request.path.removePrefix("/create/")) { mutableListOf() }
        return synchronized(rows) {
            if (rows.any { it.get("imdbID")?.asString == imdbId }) json(mapOf("error" to "imdbID $imdbId already exists."), 409)
            else {
                rows += record
                json(mapOf("status" to "success", "id" to rows.size))
            }
        }
    }
}
