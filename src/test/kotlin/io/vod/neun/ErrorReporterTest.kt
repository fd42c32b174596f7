package io.vod.neun

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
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

/** ErrorReporter's outcome mapping, against an HTTP server on 127.0.0.1 started here. */
@RunWith(RobolectricTestRunner::class)
class ErrorReporterTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val reporter = ErrorReporter(this)

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/fail") { exchange ->
            val body = """{"errors":{"email":["The email has already been taken."]}}""".toByteArray()
            exchange.sendResponseHeaders(422, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/") { exchange ->
            // answers with the caller's address, as a what-is-my-IP service does
            val body = "${exchange.remoteAddress.address.hostAddress} ${exchange.requestURI}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        SdkSettings.hostRedirects = emptyMap()
        reporter.scope.cancel()
        server.stop(0)
    }

    @Test
    fun anErrorStatusBecomesTheParsedApiError() {
        val outcome = await { reporter.get("$base/fail", it) }
        assertTrue(outcome is ApiErrorMessage)
        assertEquals("The email has already been taken.", (outcome as Throwable).message)
    }

    @Test
    fun aRefusedConnectionBecomesNetworkException() {
        val closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val outcome = await { reporter.postForm("http://127.0.0.1:$closedPort/qr", ApiUrlsKt.getIsCodeRequest(), null, it) }
        assertTrue("got $outcome", outcome is NetworkException)
    }

    @Test
    fun aHostRedirectSendsTheFixedUrlToThisMachine() {
        SdkSettings.hostRedirects = mapOf("https://checkip.justwatch.com" to "$base/")
        val outcome = await { reporter.fetchPublicIp(it, "https://checkip.justwatch.com/?q=1") }
        assertEquals("127.0.0.1 /?q=1", outcome)
    }

    /** Runs start with a callback and returns the first reply text or error it gets. */
    private fun await(start: (SdkCallback) -> Unit): Any? {
        val outcomes = LinkedBlockingQueue<Any>()
        start(object : SdkCallback {
            override fun onSdkResponse(response: Any?) { outcomes.add(response ?: "null") }
            override fun onSdkError(t: Throwable) { outcomes.add(t) }
        })
        return outcomes.poll(20, TimeUnit.SECONDS) ?: error("no answer")
    }
}
