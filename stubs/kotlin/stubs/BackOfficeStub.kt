// Stand-in server for the app's back office, the base URL PurpleSDK.backOfficeUrl points at: config,
// reseller/DNS, code, MAC key, QR, VPN, account playlists and device activation, answered from what is put in.
package stubs

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves config, reseller/DNS, code, MAC key, QR, VPN, account playlists and device activation: [routes] (path, as
 * under [StubServer.url], -> handler) answer from [store] (put in by tests and the start command through [put]).
 */
class BackOfficeStub : HostStub {
    val store = ConcurrentHashMap<String, Any>()
    val routes = ConcurrentHashMap<String, (StubRequest) -> StubReply>()

    fun put(key: String, value: Any) {
        store[key] = value
    }

    // ---- Login and config: the data the login requests are answered from, and their routes ----

    /** A playlist as the back office hands it out: type "xstream" (a portal url and an account) or "m3u" (a file url). */
    data class Playlist(
        val type: String,
        val name: String,
        val url: String,
        val username: String = "",
        val password: String = "",
        val epg: String = "",
    ) {
        fun fields() = mapOf("type" to type, "name" to name, "url" to url, "username" to username, "password" to password, "epg" to epg)
        fun xml() = "<playlist>" + fields().entries.joinToString("") { (k, v) -> "<$k>${escapeXml(v)}</$k>" } + "</playlist>"
    }

    /** One DNS of a reseller: its portal (player API url, port) and the accounts (username -> password) it holds. */
    data class Dns(val id: Int, val url: String, val port: String, val accounts: Map<String, String>)

    /** A reseller's DNS list; multiDns: a login naming no DNS tries them all, else only the first. */
    data class Reseller(val multiDns: Boolean, val dns: List<Dns>)

    /** A device code: activated (by its owner, on the web) with its playlists; app name and IP as its activation call sent them. */
    data class Device(val activated: Boolean, val playlists: List<Playlist>, val appName: String? = null, val ip: String? = null)

    /** A back-office account: its PIN and its playlists. */
    data class Account(val pin: String, val playlists: List<Playlist>)

    /** The config (ConfigModel's JSON fields) served for applicationId. */
    fun putConfig(applicationId: String, config: Map<String, Any?>) = put("config:$applicationId", config)
    fun putReseller(code: String, reseller: Reseller) = put("reseller:$code", reseller)
    fun putMacKey(macKey: String, playlist: Playlist) = put("mac:$macKey", playlist)
    /** A login code and its servers: section (livetv, movie, show, 247) -> {type, url, m3url}. */
    fun putLoginCode(code: String, serverInfo: Map<String, Map<String, String>>) = put("code:$code", serverInfo)
    fun putDevice(deviceCode: String, device: Device) = put("device:$deviceCode", device)
    /** Links a playlist to a QR code, as the web page the QR code opens does. */
    fun linkQrCode(code: String, playlist: Playlist) = put("qr:$code", playlist)
    fun putAccount(userId: String, account: Account) = put("account:$userId", account)
    fun device(deviceCode: String) = store["device:$deviceCode"] as? Device
    /** Who each issued token (code login, DNS login) was issued to. */
    fun tokenOwner(token: String) = store["token:$token"] as? String

    private fun issueToken(owner: String) = UUID.randomUUID().toString().replace("-", "").also { put("token:$it", owner) }

    private fun missing(vararg names: String) =
        json(mapOf("errors" to names.associateWith { listOf("The $it field is required.") }), 422)

    private fun notFound(message: String) = json(mapOf("message" to message), 404)

    private fun playlistLists(playlists: List<Playlist>) = json(mapOf(
        "xstream" to playlists.filter { it.type == "xstream" }.map { it.fields() - "type" },
        "m3u" to playlists.filter { it.type != "xstream" }.map { it.fields() - "type" },
    ))

    init {
        /** POST config (application_id, app_code, firebase_app_name, is_debug): the ConfigModel JSON put for application_id; 404 when none. */
        routes["/config"] = { r ->
            val id = r.param("application_id").orEmpty()
            @Suppress("UNCHECKED_CAST")
            val config = store["config:$id"] as? Map<String, Any?>
            when {
                id.isEmpty() -> missing("application_id")
                config == null -> notFound("No config for application id $id.")
                else -> json(config)
            }
        }
        /** POST reseller/dns (reseller_code, dns_id): {multi_dns "1"|"2", dns [{dns_id, url, port, endpoint}]}, the DNS dns_id names, else all (multi-DNS) or the first; 404 for an unknown reseller. */
        routes["/reseller/dns"] = { r ->
            val code = r.param("reseller_code").orEmpty()
            val reseller = store["reseller:$code"] as? Reseller
            val dnsId = r.param("dns_id")?.toIntOrNull() ?: -1
            if (reseller == null) notFound("Unknown reseller code $code.") else {
                val chosen = when {
                    dnsId != -1 -> reseller.dns.filter { it.id == dnsId }
                    reseller.multiDns -> reseller.dns
                    else -> reseller.dns.take(1)
                }
                val base = "http://${r.header("Host")}/reseller/dns/login?dns_id="
                json(mapOf("multi_dns" to if (reseller.multiDns) "1" else "2",
                    "dns" to chosen.map { mapOf("dns_id" to it.id, "url" to it.url, "port" to it.port, "endpoint" to base + it.id) }))
            }
        }
        /** POST reseller/dns/login?dns_id= (reseller_code, username, password), a DNS entry's endpoint: {url, port} when that DNS holds the account, else 404. */
        routes["/reseller/dns/login"] = { r ->
            val reseller = store["reseller:${r.param("reseller_code")}"] as? Reseller
            val dns = reseller?.dns?.firstOrNull { it.id.toString() == r.param("dns_id") }
            if (dns != null && dns.accounts[r.param("username")] == r.param("password"))
                json(mapOf("url" to dns.url, "port" to dns.port)) else notFound("No such account on this DNS.")
        }
        /** POST reseller/token (reseller_code, dns_id, username): {token}, a new token for that user; 404 for an unknown reseller. */
        routes["/reseller/token"] = { r ->
            val code = r.param("reseller_code").orEmpty()
            if (store["reseller:$code"] !is Reseller) notFound("Unknown reseller code $code.")
            else json(mapOf("token" to issueToken("$code/${r.param("username")}")))
        }
        /** POST mac (mac_key): the playlist put for the MAC key, as XML <playlist><type/><name/><url/><username/><password/><epg/></playlist>; 404 when none. */
        routes["/mac"] = { r ->
            val playlist = store["mac:${r.param("mac_key")}"] as? Playlist
            playlist?.let { text(it.xml(), contentType = "text/xml; charset=utf-8") } ?: notFound("No playlist for this MAC key.")
        }
        /** POST code?code= (is_code=true): {token, serverInfo} for the login code, a new token; 404 for an unknown code, 422 without is_code. */
        routes["/code"] = { r ->
            val code = r.param("code").orEmpty()
            val serverInfo = store["code:$code"]
            when {
                r.param("is_code") != "true" -> missing("is_code")
                serverInfo == null -> notFound("Unknown login code $code.")
                else -> json(mapOf("token" to issueToken(code), "serverInfo" to serverInfo))
            }
        }
        /** POST device/activate (device_code, app_name, ip): records the call on the device; {result: 1} once the device is activated, else {result: 0}. */
        routes["/device/activate"] = { r ->
            val code = r.param("device_code").orEmpty()
            if (code.isEmpty()) missing("device_code") else {
                val device = (device(code) ?: Device(false, emptyList())).copy(appName = r.param("app_name"), ip = r.param("ip"))
                putDevice(code, device)
                json(mapOf("result" to if (device.activated) 1 else 0))
            }
        }
        /** POST device/playlists (device_code): {xstream: [...], m3u: [...]}, the activated device's playlists; 404 when not activated. */
        routes["/device/playlists"] = { r ->
            val device = device(r.param("device_code").orEmpty())?.takeIf { it.activated }
            device?.let { playlistLists(it.playlists) } ?: notFound("The device is not activated.")
        }
        /** POST qr (code): the playlist linked to the QR code, {type, name, url, username, password, epg}; 404 while none is. */
        routes["/qr"] = { r ->
            (store["qr:${r.param("code")}"] as? Playlist)?.let { json(it.fields()) } ?: notFound("No playlist is linked to this code yet.")
        }
        /** GET account/login?userid=&pwd=: {result: 1} when the PIN is the account's, else {result: 0}. */
        routes["/account/login"] = { r ->
            val account = store["account:${r.param("userid")}"] as? Account
            json(mapOf("result" to if (account != null && account.pin == r.param("pwd")) 1 else 0))
        }
        /** POST account/playlists (userid, pwd): {xstream: [...], m3u: [...]}, the account's playlists; 401 for a wrong user id or PIN. */
        routes["/account/playlists"] = { r ->
            val account = (store["account:${r.param("userid")}"] as? Account)?.takeIf { it.pin == r.param("pwd") }
            account?.let { playlistLists(it.playlists) } ?: json(mapOf("message" to "Invalid user id or PIN."), 401)
        }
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

private fun escapeXml(value: String) = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
