// Stand-in server for the media-management (MM) cloud API's sign-in and profiles, under "mm/" of StubServer.url (what
// MediaMSettings.baseUrl is set to); MediaMFavouritesStub (favourites, watch history) and MediaMCategoriesStub (custom
// categories and their contents) serve the API's other routes under the same prefix.
// It keeps the users and everything it is sent in memory and answers from them. Bodies may be JSON or forms; errors
// come in the API's error-body shapes (ApiUrls.parseApiErrorV2).
package stubs

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The MM API's sign-in and profiles: one route table, [routes] (method and path under "mm/", "{id}" for one path
 * segment), one block per area, answered from [users] and [profiles].
 */
class MediaMStub : HostStub {
    /** username -> password. */
    val users = ConcurrentHashMap<String, String>()

    /** profile_id -> the profile as the API answers it (its JSON fields). */
    val profiles = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    private val ids = AtomicInteger()
    private val routes = mutableListOf<Triple<String, Regex, (StubRequest, List<String>) -> StubReply>>()

    private fun route(method: String, path: String, handler: (StubRequest, List<String>) -> StubReply) {
        routes += Triple(method, Regex("/mm/" + path.replace("{id}", "([^/]+)")), handler)
    }

    override fun answer(request: StubRequest): StubReply? {
        for ((method, path, handler) in routes) {
            val match = path.matchEntire(request.path) ?: continue
            if (method == request.method) return handler(request, match.groupValues.drop(1))
        }
        return null
    }

    private fun message(text: String, status: Int = 200) = json(mapOf("message" to text), status)

    private fun profileOr404(id: String, answer: (MutableMap<String, Any?>) -> StubReply) =
        profiles[id]?.let(answer) ?: message("Profile not found", 404)

    /** Sets the profile's fields named in the request (JSON or form) that it carries. */
    private fun update(profile: MutableMap<String, Any?>, request: StubRequest, vararg fields: String) {
        for (field in fields) request.param(field)?.let { profile[field] = if (field == "is_kids_profile") it.toBoolean() else it }
    }

    private fun newProfile(request: StubRequest, name: String?, type: String): MutableMap<String, Any?> {
        val id = "p${ids.incrementAndGet()}"
        return linkedMapOf<String, Any?>("_id" to id, "profile_id" to id, "profile_name" to name, "profile_type" to type, "is_kids_profile" to false)
            .also { update(it, request, *PROFILE_FIELDS); profiles[id] = it }
    }

    init {
        // ---- Sign-in ----

        /** POST login {username, password}: {message, username}; an unknown user or wrong password 401 {"msg": "..."}. */
        route("POST", "login") { r, _ ->
            val name = r.param("username").orEmpty()
            if (users[name] != null && users[name] == r.param("password")) json(mapOf("message" to "Login successful", "username" to name))
            else json(mapOf("msg" to "Invalid username or password"), 401)
        }

        /** POST register {username, password}: 201 {message, username}; a taken username 422 {"errors": {"username": [...]}}. */
        route("POST", "register") { r, _ ->
            val name = r.param("username").orEmpty()
            if (users.putIfAbsent(name, r.param("password").orEmpty()) != null)
                json(mapOf("errors" to mapOf("username" to listOf("The username has already been taken."))), 422)
            else json(mapOf("message" to "Registered", "username" to name), 201)
        }

        // ---- Profiles ----

        /** GET profiles: every profile; GET profiles?profile_id=: that profile (404 when unknown). */
        route("GET", "profiles") { r, _ ->
            r.query["profile_id"]?.let { id -> profileOr404(id) { json(it) } } ?: json(profiles.values.toList())
        }

        /** POST profiles {playlist_id, profile_name, pin, profile_image, parental_pin, deviceId?, is_kids_profile, ...}: the new profile. */
        route("POST", "profiles") { r, _ -> json(newProfile(r, r.param("profile_name"), "Profile")) }

        /** POST profiles/default {playlist_id, deviceId?}: the playlist's default profile (made on first call). */
        route("POST", "profiles/default") { r, _ ->
            json(profiles.values.firstOrNull { it["profile_type"] == "Default" && it["playlist_id"] == r.param("playlist_id") }
                ?: newProfile(r, "Default", "Default"))
        }

        /** POST profiles/rename {profile_id, profile_name}: {message}. */
        route("POST", "profiles/rename") { r, _ ->
            profileOr404(r.param("profile_id").orEmpty()) { update(it, r, "profile_name"); message("Profile renamed") }
        }

        /** DELETE profiles/delete?profile_id=: {message}. */
        route("DELETE", "profiles/delete") { r, _ ->
            profiles.remove(r.query["profile_id"].orEmpty())?.let { message("Profile deleted") } ?: message("Profile not found", 404)
        }

        /** PUT profiles/{id} (EditProfileReqModel): the edited profile. */
        route("PUT", "profiles/{id}") { r, (id) -> profileOr404(id) { update(it, r, *PROFILE_FIELDS); json(it) } }

        /** POST profiles/{id}/access {pin}: the profile; a wrong PIN 403 {"message": "..."}. */
        route("POST", "profiles/{id}/access") { r, (id) ->
            profileOr404(id) { if (it["pin"] == r.param("pin")) json(it) else message("Wrong PIN", 403) }
        }

        /** POST profiles/{id}/change_pin {new_pin}, change_parental_pin {new_parental_pin}, change_profile_image {new_profile_image}: {message}. */
        for ((action, field) in listOf("change_pin" to "pin", "change_parental_pin" to "parental_pin", "change_profile_image" to "profile_image")) {
            route("POST", "profiles/{id}/$action") { r, (id) ->
                profileOr404(id) { it[field] = r.param("new_$field"); message("Profile updated") }
            }
        }
    }

    private companion object {
        val PROFILE_FIELDS = arrayOf(
            "playlist_id", "profile_name", "pin", "profile_image", "parental_pin", "deviceId",
            "is_kids_profile", "selected_certificate", "age_rating",
        )
    }
}
