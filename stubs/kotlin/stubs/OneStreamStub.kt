// Stand-in server for the OneStream B2C API, `/play/b2c/v1/`: the auth call takes the credentials as
// form fields username/password (multipart or url-encoded, as ApiUrls's form helpers build them; a JSON body is
// read too) and issues a token it remembers. It serves the catalogue (categories, content, one item's details), the
// content search, the incremental update, the content hashes and the XMLTV guide from what a test puts in.
package stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class OneStreamStub : HostStub {
    /** username -> password */
    val accounts = ConcurrentHashMap<String, String>()
    /** token -> username, for every token issued */
    val tokens = ConcurrentHashMap<String, String>()

    fun addAccount(username: String, password: String) {
        accounts[username] = password
    }

    /** The user a token was issued to, or null. */
    fun userOf(token: String?): String? = token?.let { tokens[it] }

    override fun answer(request: StubRequest): StubReply? {
        if (!request.path.startsWith("/play/b2c/v1/")) return null
        contentHashes(request)?.let { return it }
        searchContent(request)?.let { return it }
        updatedContentReply(request)?.let { return it }
        catalogue(request)?.let { return it }
        xmlEpg(request)?.let { return it }
        if (request.path != "/play/b2c/v1/auth" || request.method != "POST")
            return json(mapOf("message" to "${request.method} ${request.path} is not served by the stand-in yet"), 404)
        val username = request.param("username").orEmpty()
        val password = request.param("password").orEmpty()
        val missing = mapOf("username" to username, "password" to password).filterValues { it.isEmpty() }
        if (missing.isNotEmpty())
            return json(mapOf("errors" to missing.mapValues { listOf("The ${it.key} field is required.") }), 422)
        if (accounts[username] != password) return json(mapOf("message" to "Invalid username or password."), 401)
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = username
        return json(mapOf("token" to token, "username" to username))
    }

    /** The XMLTV guide `GET xml-epg?token=` serves, as a run puts it in (null: 404). */
    @Volatile var guide: String? = null

    private fun xmlEpg(request: StubRequest): StubReply? {
        if (request.path != "/play/b2c/v1/xml-epg" || request.method != "GET") return null
        if (userOf(request.param("token")) == null) return json(mapOf("message" to "Unauthenticated."), 401)
        return guide?.let { bytes(it.toByteArray(), "application/xml; charset=utf-8") } ?: json(mapOf("message" to "No guide."), 404)
    }

    // --- Content hashes: GET content-info/hashes?token= ----------------------------------------------------
    /** content type ("live", "movie", "series") -> the names of its catalogue, as a test sets them */
    val catalogues = ConcurrentHashMap<String, List<String>>()
    /** When set, the hashes route answers this text instead of the JSON reply (a malformed reply). */
    @Volatile var hashesBody: String? = null

    fun setCatalogue(type: String, names: List<String>) {
        catalogues[type] = names
    }

    /** The hash the stand-in gives a type's catalogue: SHA-256 hex of its names, one a line. */
    fun hashOf(type: String): String =
        java.security.MessageDigest.getInstance("SHA-256")
            .digest(catalogues[type].orEmpty().joinToString("\n").toByteArray())
            .joinToString("") { "%02x".format(it) }

    private fun contentHashes(request: StubRequest): StubReply? {
        if (request.path != "/play/b2c/v1/content-info/hashes" || request.method != "GET") return null
        if (userOf(request.param("token")) == null) return json(mapOf("message" to "Unauthenticated."), 401)
        hashesBody?.let { return bytes(it.toByteArray(), "application/json; charset=utf-8") }
        return json(mapOf("content" to listOf("live", "movie", "series").associateWith { hashOf(it) }))
    }

    // --- Content search by actor (`GET content/{type}?search=<actor>&token=`) ---

    /** One item a test put in: its fields (VodModel/SeriesModel names) and its cast. */
    class ContentItem(val fields: Map<String, Any?>, val cast: List<String>)

    /** type (the path's {type}, e.g. "movie", "series") -> items */
    val content = ConcurrentHashMap<String, MutableList<ContentItem>>()

    fun addContent(type: String, fields: Map<String, Any?>, cast: List<String> = emptyList()) {
        content.getOrPut(type) { java.util.Collections.synchronizedList(ArrayList()) }.add(ContentItem(fields, cast))
    }

    /**
     * The search reply: the items of {type} whose cast contains the search text, page `page` (from 1) of `per_page`
     * items, as a JSON array; 401 for a token not issued.
     */
    private fun searchContent(request: StubRequest): StubReply? {
        val type = request.path.removePrefix("/play/b2c/v1/content/")
        if (type == request.path || type.isEmpty() || type.contains('/') || request.method != "GET") return null
        val search = request.param("search") ?: return null
        if (userOf(request.param("token")) == null) return json(mapOf("message" to "Unauthenticated."), 401)
        val items = content[type].orEmpty().toList()
            .filter { item -> item.cast.any { it.contains(search, ignoreCase = true) } }
            .map { it.fields }
        val page = request.param("page")?.toIntOrNull() ?: 1
        val perPage = request.param("per_page")?.toIntOrNull() ?: 100
        return json(items.drop((page - 1) * perPage).take(perPage))
    }

    // --- The catalogue and one item's details ---------------------------------------------------------------
    /** type (the path's {type}) -> its categories (id to name), in the order a test added them */
    val categories = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()
    /** When set, the categories route answers this text instead of the JSON reply (a malformed reply). */
    @Volatile var categoriesBody: String? = null

    fun addCategory(type: String, id: String, name: String) {
        categories.getOrPut(type) { java.util.Collections.synchronizedList(ArrayList()) }.add(id to name)
    }

    /**
     * `GET categories/{type}?token=`: `{"content": [{category_id, category_name}]}`;
     * `GET content/{type}?token=`: `{"content": [the fields of every item added with addContent]}`;
     * `GET content/{type}/{id}?token=`: `{"content": {the item's fields}}` for the item whose stream_id or series_id
     * is id, else 404. 401 for a token not issued.
     */
    private fun catalogue(request: StubRequest): StubReply? {
        if (request.method != "GET") return null
        val path = request.path.removePrefix("/play/b2c/v1/").split('/')
        if (path.size !in 2..3 || path[0] != "content" && (path[0] != "categories" || path.size != 2)) return null
        if (userOf(request.param("token")) == null) return json(mapOf("message" to "Unauthenticated."), 401)
        val type = path[1]
        if (path[0] == "categories") {
            categoriesBody?.let { return bytes(it.toByteArray(), "application/json; charset=utf-8") }
            return json(mapOf("content" to categories[type].orEmpty().toList().map { mapOf("category_id" to it.first, "category_name" to it.second) }))
        }
        val items = content[type].orEmpty().toList().map { it.fields }
        if (path.size == 2) return json(mapOf("content" to items))
        val item = items.firstOrNull { (it["stream_id"] ?: it["series_id"])?.toString() == path[2] }
            ?: return json(mapOf("message" to "No $type ${path[2]}."), 404)
        return json(mapOf("content" to item))
    }
}

// --- Incremental update (`GET content/{type}?updated_at_gt=<time>&token=`) ---
/** A catalogue row with its updated_at time (ISO text, compared as text). */
class UpdatedItem(val updatedAt: String, val fields: Map<String, Any?>)

/** type (the path's {type}) -> rows a test put in with addUpdated. */
val OneStreamStub.updated: ConcurrentHashMap<String, MutableList<UpdatedItem>>
    get() = updatedRows.getOrPut(this) { ConcurrentHashMap() }

private val updatedRows = java.util.Collections.synchronizedMap(java.util.WeakHashMap<OneStreamStub, ConcurrentHashMap<String, MutableList<UpdatedItem>>>())

fun OneStreamStub.addUpdated(type: String, updatedAt: String, fields: Map<String, Any?>) {
    updated.getOrPut(type) { java.util.Collections.synchronizedList(ArrayList()) }.add(UpdatedItem(updatedAt, fields))
}

/** `{"content": [rows updated after updated_at_gt]}`; 401 for a token not issued. */
internal fun OneStreamStub.updatedContentReply(request: StubRequest): StubReply? {
    if (!request.path.startsWith("/play/b2c/v1/content/") || request.method != "GET") return null
    val after = java.net.URLDecoder.decode(request.param("updated_at_gt") ?: return null, "UTF-8")
    if (userOf(request.param("token")) == null) return json(mapOf("message" to "Unauthenticated."), 401)
    val type = request.path.removePrefix("/play/b2c/v1/content/")
    val rows = updated[type].orEmpty().toList().filter { it.updatedAt.replace(' ', 'T') > after.replace(' ', 'T') }
    return json(mapOf("content" to rows.map { it.fields + ("updated_at" to it.updatedAt) }))
}
