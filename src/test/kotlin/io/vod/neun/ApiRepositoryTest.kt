/*
 * Runs ApiRepository.get against a local HttpServer whose /fail route answers 422 with a
 * field-error body. The test checks that the callback receives an ApiErrorMessage carrying that
 * text. await turns the callback into a blocking call through a queue. The @After step cancels the
 * repository's scope before stopping the server.
 */
package io.vod.neun

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ApiRepository's outcome mapping, against an HTTP server on 127.0.0.1 started here. */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val repository = ApiRepository(this)

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port; base reads it back once the server has
        // started.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/fail") { exchange ->
            val body = """{"errors":{"email":["The email has already been taken."]}}""".toByteArray()
            exchange.sendResponseHeaders(422, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        // Cancels any coroutine left in the repository's scope before the server goes away.
        repository.scope.cancel()
        server.stop(0)
    }

    @Test
    fun anErrorStatusBecomesTheParsedApiError() {
        val outcome = await { repository.get("$base/fail", it) }
        assertTrue(outcome is ApiErrorMessage)
        assertEquals("The email has already been taken.", (outcome as Throwable).message)
    }

    /** Runs start with a callback and returns the first reply text or error it gets. */
    private fun await(start: (SdkCallback) -> Unit): Any? {
        val outcomes = LinkedBlockingQueue<Any>()
        start(object : SdkCallback {
            // LinkedBlockingQueue refuses null, so a null response is queued as the string "null".
            override fun onSdkResponse(response: Any?) { outcomes.add(response ?: "null") }
            override fun onSdkError(t: Throwable) { outcomes.add(t) }
        })
        // Waits at most 20 seconds, then fails with "no answer" instead of hanging.
        return outcomes.poll(20, TimeUnit.SECONDS) ?: error("no answer")
    }
}
