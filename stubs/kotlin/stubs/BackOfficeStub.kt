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
}
