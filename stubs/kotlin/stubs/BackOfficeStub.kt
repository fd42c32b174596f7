// Stand-in server for the app's back office (JOBS.md H4), the base URL PurpleSDK.backOfficeUrl points at. Only the
// skeleton for now: the store and an empty route table, which the authors of the requests fill.
package stubs

import java.util.concurrent.ConcurrentHashMap

/**
 * Will serve config, reseller/DNS, code, MAC key, QR, VPN, account playlists and device activation: each request's
 * author adds its endpoint to [routes] (path, as under [StubServer.url], -> handler) and the data it answers from to
 * [store] (put in by tests and the start command through [put]).
 */
class BackOfficeStub : HostStub {
    val store = ConcurrentHashMap<String, Any>()
    val routes = ConcurrentHashMap<String, (StubRequest) -> StubReply>()

    fun put(key: String, value: Any) {
        store[key] = value
    }

    override fun answer(request: StubRequest): StubReply? = routes[request.path]?.invoke(request)

    // ---- VPN list (PSVpnRequest) and profile switch (PSSwitchProfileRequest) ----

    /** Adds a VPN server to the list under "vpn". */
    fun addVpn(name: String, country: String, configUrl: String, username: String? = null, password: String? = null) {
        val vpn = mapOf("name" to name, "country" to country, "config_url" to configUrl, "username" to username, "password" to password)
        store.merge("vpn", listOf(vpn)) { old, new -> (old as List<*>) + (new as List<*>) }
    }

    /** Adds a profile (a playlist of an account) to the list under "profiles". */
    fun addProfile(username: String, password: String, playlistName: String) {
        val profile = mapOf("username" to username, "password" to password, "playlist_name" to playlistName)
        store.merge("profiles", listOf(profile)) { old, new -> (old as List<*>) + (new as List<*>) }
    }

    /** The playlist_name an account last switched to, or null. */
    fun activeProfile(username: String): String? = store["active_profile:$username"] as String?

    init {
        /** `GET vpn` -> `{"vpn": [{name, country, config_url, username, password}]}`, the servers added under "vpn". */
        routes["/vpn"] = { request ->
            if (request.method != "GET") json(mapOf("message" to "${request.method} vpn is not allowed"), 405)
            else json(mapOf("vpn" to (store["vpn"] ?: emptyList<Any>())))
        }
        /**
         * `POST switch-profile` (form username, password, playlist_name) -> `{"result": 3}` and the profile becomes the
         * account's active one; `result` 6 when a field is missing, 7 for an unknown account or a wrong password, 5 when
         * the account has no profile of that name.
         */
        routes["/switch-profile"] = route@{ request ->
            if (request.method != "POST") return@route json(mapOf("message" to "${request.method} switch-profile is not allowed"), 405)
            val username = request.param("username").orEmpty()
            val password = request.param("password").orEmpty()
            val playlistName = request.param("playlist_name").orEmpty()
            val profiles = (store["profiles"] as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }.filter { it["username"] == username }
            val result = when {
                username.isEmpty() || password.isEmpty() || playlistName.isEmpty() -> 6
                profiles.none { it["password"] == password } -> 7
                profiles.none { it["password"] == password && it["playlist_name"] == playlistName } -> 5
                else -> 3.also { store["active_profile:$username"] = playlistName }
            }
            json(mapOf("result" to result))
        }
    }
}
