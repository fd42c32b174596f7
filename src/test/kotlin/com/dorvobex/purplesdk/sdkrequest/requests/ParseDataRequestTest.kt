/*
 * Checks PurpleSDK.parseData: a JSON document listing xstream and m3u playlists is saved as
 * connections and answered with SUCCESS_LOGIN. Each test feeds a document through parse and checks
 * the code or error and the saved rows.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** PurpleSDK.parseData(document) imports a playlist document into saved connections. */
class ParseDataRequestTest : SdkRequestTest() {
    private fun parse(data: String) = outcome { done -> PurpleSDK.parseData(data).onResponse { done(it) }.onError { done(it) }.execute() }

    /**
     * The third entry has no domainUrl, and the tests expect it to be skipped.
     */
    private val playlists = """
        {"xstream": [{"playlistName": "Home", "domainUrl": "http://portal.example", "username": "ann", "password": "secret"}],
         "m3u": [{"playlistName": "Free", "domainUrl": "http://lists.example/free.m3u", "epgUrl": "http://lists.example/epg.xml"},
                 {"playlistName": "No url"}]}
    """

    @Test
    fun thePlaylistsBecomeConnections() {
        assertEquals(PSSuccessCode.SUCCESS_LOGIN, parse(playlists))
        // The connections get uids 1 and 2 in document order, xstream entries before m3u ones, and
        // the m3u entry keeps its epgUrl.
        assertEquals(
            listOf(
                ConnectionInfoModel(1, PSLoginType.XSTREAM, PSPlaylistType.XSTREAM, "Home", "http://portal.example", "ann", "secret"),
                ConnectionInfoModel(2, PSLoginType.M3U, PSPlaylistType.M3U, "Free", "http://lists.example/free.m3u", epgUrl = "http://lists.example/epg.xml"),
            ),
            connections()
        )
    }

    @Test
    fun aDeviceCodeDocumentCarriesItsResult() {
        // A result field decides the outcome. A result of -1 gives 15, and 0 gives 8 even with a
        // valid playlist, saving nothing. A result of 1 saves the playlist.
        assertEquals(15, (parse("""{"result": -1}""") as PSError).errorCode)
        assertEquals(8, (parse("""{"result": 0, "m3u": [{"domainUrl": "http://lists.example/a.m3u"}]}""") as PSError).errorCode)
        assertTrue(connections().isEmpty())
        assertEquals(PSSuccessCode.SUCCESS_LOGIN, parse("""{"result": 1, "m3u": [{"domainUrl": "http://lists.example/a.m3u"}]}"""))
        assertEquals(1, connections().size)
    }

    @Test
    fun emptyMalformedOrPlaylistFreeDataIsReported() {
        // Blank input gives 6, text that is not JSON gives 25, and a document whose only playlist
        // has no URL gives 8.
        assertEquals(6, (parse(" ") as PSError).errorCode)
        assertEquals(25, (parse("#EXTM3U") as PSError).errorCode)
        assertEquals(8, (parse("""{"xstream": [], "m3u": [{"playlistName": "No url"}]}""") as PSError).errorCode)
        assertTrue(connections().isEmpty())
    }
}
