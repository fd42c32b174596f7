/*
 * Checks that PurpleSDK.auth() gets a new token from the OneStream server with the current
 * connection's credentials. The token must be kept on both the stored and the current connection,
 * and an unusable reply or connection must be reported as an error code. oneStream saves a
 * connection and makes it current, and auth funnels the response and error listeners into one
 * outcome. A local HTTP server that answers with HTML supplies a reply without a token.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** PurpleSDK.auth() renews the current OneStream connection's token. */
class AuthRequestTest : SdkRequestTest() {
    /**
     * The url defaults to the stub's without a trailing slash. The password can be null for the
     * test of missing credentials.
     */
    private fun oneStream(url: String = stub.url.trimEnd('/'), password: String? = "secret") = save(
        ConnectionInfoModel(playlistType = PSPlaylistType.ONESTREAM, playlistName = "Home", domainUrl = url, username = "ann", password = password)
    ).also { PurpleSDK.setConnection(it) }

    private fun auth() = outcome { done -> PurpleSDK.auth().onResponse { done(it) }.onError { done(it) }.execute() }

    @Test
    fun theNewTokenIsKeptOnTheConnection() {
        stub.oneStream.addAccount("ann", "secret")
        val connection = oneStream()

        assertEquals(PSSuccessCode.SUCCESS_AUTH, auth())
        // The token lands on the single stored connection, and the server maps it back to its
        // user.
        val token = connections().single().codeModeToken!!
        assertEquals("ann", stub.oneStream.userOf(token))
        // The current connection equals the saved one with only the token changed.
        assertEquals(connection.copy(codeModeToken = token), PurpleSDK.getConnection())
    }

    @Test
    fun aReplyWithoutATokenIsReported() {
        // Port 0 lets the system pick a free port. The handler answers every path with 200 and an
        // HTML body.
        val portal = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        portal.createContext("/") { exchange ->
            val body = "<html>maintenance</html>".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        portal.start()
        try {
            oneStream(url = "http://127.0.0.1:${portal.address.port}")
            // A 200 reply whose body holds no token gives error code 25.
            assertEquals(25, (auth() as PSError).errorCode)
        } finally {
            // Stopped in finally so the server goes away even when the assertion fails.
            portal.stop(0)
        }
    }

    @Test
    fun withoutAUsableConnectionNothingIsSent() {
        // With no connection the code is 5, an XSTREAM connection gives 33, and a OneStream one
        // without a password gives 6. None of these reached the server, which has issued no token.
        assertEquals(5, (auth() as PSError).errorCode)
        PurpleSDK.setConnection(save(ConnectionInfoModel(playlistType = PSPlaylistType.XSTREAM, domainUrl = stub.url, username = "a", password = "b")))
        assertEquals(33, (auth() as PSError).errorCode)
        oneStream(password = null)
        assertEquals(6, (auth() as PSError).errorCode)
        assertTrue(stub.oneStream.tokens.isEmpty())
    }
}
