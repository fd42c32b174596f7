// Stand-in server for an Xtream-codes-compatible provider portal (JOBS.md H1): `<url>/player_api.php`, login by
// username/password in the query (GET) or as form fields (POST, url-encoded or multipart). Answers only for accounts
// a test or the start command added.
package stubs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class PortalStub : HostStub {
    /** An account on the portal; [expDate] is epoch seconds (null: never expires). */
    data class Account(
        val username: String,
        val password: String,
        val status: String = "Active",
        val expDate: Long? = null,
        val maxConnections: Int = 1,
        val isTrial: Boolean = false,
        val createdAt: Long = System.currentTimeMillis() / 1000,
    )

    val accounts = ConcurrentHashMap<String, Account>()
    /** server_info.timezone, and the zone of server_info.time_now. */
    var timezone: String = "UTC"
    /** server_info.https_port ("" when the portal has none, as this one serves plain HTTP). */
    var httpsPort: String = ""

    fun addAccount(account: Account): Account = account.also { accounts[it.username] = it }
    fun addAccount(username: String, password: String): Account = addAccount(Account(username, password))

    override fun answer(request: StubRequest): StubReply? {
        if (request.path != "/player_api.php") return null
        val account = request.param("username")?.let { accounts[it] }?.takeIf { it.password == request.param("password") }
            ?: return json(mapOf("user_info" to mapOf("auth" to 0)))
        request.param("action")?.let { return text("player_api.php action=$it is not served by the stand-in yet", 404) }
        return json(login(account, request))
    }

    /** The usual Xtream login reply, from the account and the host/port the caller used. */
    private fun login(account: Account, request: StubRequest): Map<String, Any?> {
        val host = request.header("Host") ?: "127.0.0.1:${request.exchange.localAddress.port}"
        val now = System.currentTimeMillis()
        val clock = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone(timezone) }
        return mapOf(
            "user_info" to mapOf(
                "username" to account.username, "password" to account.password, "message" to "", "auth" to 1,
                "status" to account.status, "exp_date" to account.expDate?.toString(),
                "is_trial" to if (account.isTrial) "1" else "0", "active_cons" to "0",
                "created_at" to account.createdAt.toString(), "max_connections" to account.maxConnections.toString(),
                "allowed_output_formats" to listOf("m3u8", "ts"),
            ),
            "server_info" to mapOf(
                "url" to host.substringBeforeLast(':'), "port" to host.substringAfterLast(':', "80"),
                "https_port" to httpsPort, "server_protocol" to "http", "rtmp_port" to "",
                "timezone" to timezone, "timestamp_now" to now / 1000, "time_now" to clock.format(Date(now)),
            ),
        )
    }
}
