// Stand-in server for the media-management (MM) cloud API's custom categories and their contents, under "mm/" of
// StubServer.url beside MediaMStub. It keeps the categories and contents it is sent in memory, per profile, and
// answers from them; errors come as {"message": ...} (27).
package stubs

import com.google.gson.JsonElement
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPOutputStream

class MediaMCategoriesStub : HostStub {
    /** profile_id -> its categories (_id, profile_id, category_name, content_type, position). */
    val categories = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    /** profile_id -> its category contents (_id, category_id, profile_id, content_type, content_id, content_url, imdb, tmdb, episode, season). */
    val contents = ConcurrentHashMap<String, MutableList<MutableMap<String, Any?>>>()

    private val ids = AtomicInteger()

    override fun answer(request: StubRequest): StubReply? = when (request.method to request.path) {
        /** POST categories {profile_id, category_name, content_type, position?}: the new category. */
        "POST" to "/mm/categories" -> {
            val profile = request.param("profile_id").orEmpty()
            val category = linkedMapOf<String, Any?>(
                "_id" to "c${ids.incrementAndGet()}", "profile_id" to profile, "category_name" to request.param("category_name"),
                "content_type" to request.param("content_type"), "position" to request.param("position")?.toInt(),
            )
            categories.getOrPut(profile) { mutableListOf() } += category
            json(category)
        }

        /** GET categories?profile_id=: the profile's categories. */
        "GET" to "/mm/categories" -> json(categories[request.query["profile_id"]].orEmpty())

        /** DELETE categories?category_id=: removes the category and its contents; the message as Base64 of its gzip (404 when unknown). */
        "DELETE" to "/mm/categories" -> {
            val id = request.query["category_id"]
            if (categories.values.none { list -> list.removeIf { it["_id"] == id } }) json(mapOf("message" to "Category not found"), 404)
            else {
                contents.values.forEach { list -> list.removeIf { it["category_id"] == id } }
                text(gzipBase64("Category deleted"))
            }
        }

        /** POST category-content [{category_id, profile_id, content_type, content_id, ...}]: the stored items, each with its _id. */
        "POST" to "/mm/category-content" -> json(items(request).map { item ->
            (item + ("_id" to "cc${ids.incrementAndGet()}")).toMutableMap().also { contents.getOrPut(it["profile_id"].toString()) { mutableListOf() } += it }
        })

        /** GET category-content?profile_id=&category_id=: the category's contents. */
        "GET" to "/mm/category-content" ->
            json(contents[request.query["profile_id"]].orEmpty().filter { it["category_id"] == request.query["category_id"] })

        /** DELETE category-content [{category_id, content_id}]: removes them; {"message": ...}. */
        "DELETE" to "/mm/category-content" -> {
            val gone = items(request)
            contents.values.forEach { list -> list.removeIf { item -> gone.any { it["category_id"] == item["category_id"] && it["content_id"] == item["content_id"] } } }
            json(mapOf("message" to "Content removed from category"))
        }

        else -> null
    }

    /** The JSON array body's objects, their values as strings or numbers. */
    private fun items(request: StubRequest): List<Map<String, Any?>> =
        (request.json?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()).map { element: JsonElement ->
            element.asJsonObject.entrySet().associate { entry ->
                val value = entry.value
                entry.key to when {
                    value.isJsonNull -> null
                    value.asJsonPrimitive.isNumber -> value.asInt
                    else -> value.asString
                }
            }
        }

    private fun gzipBase64(text: String): String =
        Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(text.toByteArray()) } }.toByteArray())
}
