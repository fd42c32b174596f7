/*
 * Checks getContentHashInfo for a OneStream playlist logged in by code. The reply's live, movie
 * and series hashes must reach onContentHashInfoResponse as a ContentHashModel, and a body that is
 * not JSON must give error code 32. Before each test an account is created on the server and a
 * token is obtained from its auth endpoint by a plain HTTP POST. A connection carrying that token
 * is then saved and made current. The second half of the first test relies on each hash following
 * its own catalogue.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.ContentHashModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test

/** getContentHashInfo() of a code-mode (OneStream) playlist, from the builder to the listener. */
class ContentHashesTest : SdkRequestTest() {
    @Before
    fun playlist() {
        stub.oneStream.addAccount("alice", "pw")
        PurpleSDK.setConnection(
            save(
                ConnectionInfoModel(
                    loginType = PSLoginType.ONESTREAM, playlistType = PSPlaylistType.ONESTREAM,
                    domainUrl = host, playlistName = "code", codeModeToken = issueToken("alice", "pw"),
                )
            )
        )
    }

    /** A token the stand-in issues on its auth call. */
    private fun issueToken(username: String, password: String): String {
        // The credentials are sent as a form-encoded body without URL encoding, so they must not
        // contain & or =. The token field of the JSON reply is returned.
        val connection = URL("$host/play/b2c/v1/auth").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("username=$username&password=$password".toByteArray()) }
        val reply = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        return JsonParser.parseString(reply).asJsonObject.get("token").asString
    }

    private fun hashes(): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().getContentHashInfo()
            .onContentHashInfoResponse { done(it) }.onError { done(it) }.execute()
    }

    @Test
    fun contentHashesReachTheListener() {
        stub.oneStream.setCatalogue("live", listOf("BBC", "ESPN"))
        stub.oneStream.setCatalogue("movie", listOf("Heat"))
        stub.oneStream.setCatalogue("series", listOf("Wire", "Lost"))

        val first = hashes() as ContentHashModel
        // Each hash equals the one the server computes for that catalogue.
        assertEquals(ContentHashModel(stub.oneStream.hashOf("live"), stub.oneStream.hashOf("movie"), stub.oneStream.hashOf("series")), first)

        // Only the movie list changes, so only the movie hash may change.
        stub.oneStream.setCatalogue("movie", listOf("Heat", "Alien"))
        val second = hashes() as ContentHashModel
        assertEquals(first.live, second.live)
        assertEquals(first.series, second.series)
        assertNotEquals(first.movie, second.movie)
        assertEquals(stub.oneStream.hashOf("movie"), second.movie)
    }

    @Test
    fun malformedReplyIsError32() {
        // An HTML body replaces the JSON reply of the hashes call.
        stub.oneStream.hashesBody = "<html>not json</html>"
        assertEquals(32, (hashes() as PSError).errorCode)
    }
}
