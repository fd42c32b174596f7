// Stand-in server for the Countly analytics server the Countly Android SDK (ly.count.android:sdk 24.7.0) posts to:
// `/i` (sessions, events, metrics, user details, as a GET query or a POST form) and `/o/sdk` (SDK fetches, with
// `method=`). Every request is kept in memory for tests to read.
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

class CountlyStub : HostStub {
    /** One request as sent: its method, path and all parameters (query and body). */
    data class Request(val method: String, val path: String, val params: Map<String, String>)

    val requests = CopyOnWriteArrayList<Request>()

    /** Every event sent to /i (the objects of each request's `events` JSON array), in order. */
    fun events(): List<JsonObject> = requests.filter { it.path == "/i" }.mapNotNull { it.params["events"] }
        .flatMap { JsonParser.parseString(it).asJsonArray.map { e -> e.asJsonObject } }

    fun clear() = requests.clear()

    override fun answer(request: StubRequest): StubReply? {
        if (request.path != "/i" && request.path != "/o/sdk") return null
        requests.add(Request(request.method, request.path, request.query + request.form))
        return json(mapOf("result" to "Success"))
    }
}
