// Stand-in server for the favourites and watch-history endpoints of the media-management (MM) cloud API,
// under "mm/" of StubServer.url beside MediaMStub (whose profiles it serves). It keeps each profile's favourites and
// history entries in memory, as it is sent them, and answers from them. An unknown profile gives
// 404 {"message": ...}, an unknown favourite or history id 404 {"msg": ...} (the API's two error-body shapes).
package stubs

import com.google.gson.JsonArray
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class MediaMFavouritesStub(private val mediaM: MediaMStub) : HostStub {
    /** profile_id -> its favourites (id, client_id, stream_id, content_type, content_id, content_url). */
    val favourites = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** profile_id -> its history entries (id, profile_id, content_id, content_type, ..., last_watch_time, thumbnail, updated_at). */
    val history = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    private val ids = AtomicInteger()
    private val routes = mutableListOf<Triple<String, Regex, (StubRequest) -> StubReply>>()

    /** [path] under "mm/" (a leading '/' more is taken too: the series-episodes URL adds its own). */
    private fun route(method: String, path: String, handler: (StubRequest) -> StubReply) {
        routes += Triple(method, Regex("/mm/+$path"), handler)
    }

    override fun answer(request: StubRequest): StubReply? =
        routes.firstOrNull { (method, path) -> method == request.method && path.matches(request.path) }?.third?.invoke(request)

    /** The known profile [id]'s list in [store] for [answer], else 404 {"message"}. */
    private fun profile(
        id: String?, store: MutableMap<String, MutableList<MutableMap<String, Any?>>>, answer: (MutableList<MutableMap<String, Any?>>) -> StubReply,
    ): StubReply = if (id != null && mediaM.profiles.containsKey(id)) answer(store.getOrPut(id) { mutableListOf() })
    else json(mapOf("message" to "Profile not found"), 404)

    /** Removes the entries with these ids from every profile of [store]; the ids it removed. */
    private fun remove(store: MutableMap<String, MutableList<MutableMap<String, Any?>>>, removeIds: Collection<String>): List<String> =
        store.values.flatMap { list -> list.filter { it["id"] in removeIds }.also { list.removeAll(it) } }.map { it["id"] as String }

    private fun ids(request: StubRequest, name: String): List<String> =
        (request.json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name) as? JsonArray)?.map { it.asString }.orEmpty()

    /** A favourite of the request's (or [fields]') content, kept once per content of the profile. */
    private fun addFavourite(list: MutableList<MutableMap<String, Any?>>, fields: (String) -> String?): MutableMap<String, Any?> =
        list.firstOrNull { it["content_type"] == fields("content_type") && it["content_id"] == fields("content_id") }
            ?: linkedMapOf<String, Any?>("id" to "f${ids.incrementAndGet()}", "client_id" to "c${ids.get()}").also { favourite ->
                for (field in FAVOURITE_FIELDS) fields(field)?.let { favourite[field] = it }
                list += favourite
            }

    init {
        // ---- Favourites ----

        /** POST favorites {profile_id, content_type, content_id, content_url}: the profile's favourite of that content. */
        route("POST", "favorites") { r -> profile(r.param("profile_id"), favourites) { json(addFavourite(it, r::param)) } }

        /** GET favorites?profile_id=: the profile's favourites. */
        route("GET", "favorites") { r -> profile(r.query["profile_id"], favourites) { json(it) } }

        /** DELETE favorites?favorite_id=: {message}. */
        route("DELETE", "favorites") { r ->
            if (remove(favourites, listOfNotNull(r.query["favorite_id"])).isEmpty()) json(mapOf("msg" to "Favourite not found"), 404)
            else json(mapOf("message" to "Favourite removed"))
        }

        /** POST add_bulk_favorites {profile_id, favorites: [{content_type, content_id, content_url, stream_id}]}: the stored favourites. */
        route("POST", "add_bulk_favorites") { r ->
            profile(r.param("profile_id"), favourites) { list ->
                val items = (r.json?.asJsonObject?.get("favorites") as? JsonArray)?.map { it.asJsonObject }.orEmpty()
                json(items.map { item -> addFavourite(list) { item.get(it)?.takeUnless { v -> v.isJsonNull }?.asString } })
            }
        }

        /** POST delete_bulk_favorites {"favorite_ids": [...]}: {message}. */
        route("POST", "delete_bulk_favorites") { r -> json(mapOf("message" to "${remove(favourites, ids(r, "favorite_ids")).size} favourites removed")) }

        // ---- History ----

        /**
         * POST history {profile_id, content_type, content_id, skiptime, content_url, progress, season, episode, lastwatch_time,
         * content_image_url}: the profile's entry of that content (season, episode) with these values.
         */
        route("POST", "history") { r ->
            profile(r.param("profile_id"), history) { list ->
                val key = listOf("content_type", "content_id", "season", "episode").map(r::param)
                val entry = list.firstOrNull { e -> listOf("content_type", "content_id", "season", "episode").map { e[it] } == key }
                    ?: linkedMapOf<String, Any?>("id" to "h${ids.incrementAndGet()}").also { list += it }
                entry.putAll(
                    mapOf(
                        "profile_id" to r.param("profile_id"), "content_id" to r.param("content_id"), "content_type" to r.param("content_type"),
                        "content_url" to r.param("content_url"), "season" to r.param("season"), "episode" to r.param("episode"),
                        "progress" to r.param("progress")?.toDouble()?.toInt(), "skip_time" to r.param("skiptime"),
                        "last_watch_time" to r.param("lastwatch_time")?.toDouble()?.toLong(), "thumbnail" to r.param("content_image_url"),
                        "updated_at" to Instant.now().toString(),
                    )
                )
                json(entry)
            }
        }

        /** GET history?profile_id=: the profile's entries. */
        route("GET", "history") { r -> profile(r.query["profile_id"], history) { json(it) } }

        /** GET history/series_episodes?profileId=&contentType=&contentId=: the profile's entries of that content. */
        route("GET", "history/series_episodes") { r ->
            profile(r.query["profileId"], history) { list ->
                json(list.filter { it["content_type"] == r.query["contentType"] && it["content_id"] == r.query["contentId"] })
            }
        }

        /** DELETE history?history_id=: {message}. */
        route("DELETE", "history") { r ->
            if (remove(history, listOfNotNull(r.query["history_id"])).isEmpty()) json(mapOf("msg" to "History not found"), 404)
            else json(mapOf("message" to "History deleted"))
        }

        /** POST history/bulk_delete {"history_ids": [...]}: {deleted_entries: [{history_id}], message}. */
        route("POST", "history/bulk_delete") { r ->
            val deleted = remove(history, ids(r, "history_ids"))
            json(mapOf("deleted_entries" to deleted.map { mapOf("history_id" to it) }, "message" to "${deleted.size} history entries deleted"))
        }
    }

    private companion object {
        val FAVOURITE_FIELDS = listOf("content_type", "content_id", "content_url", "stream_id")
    }
}
