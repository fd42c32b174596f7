/*
 * Checks that fetching the guide of the current playlist downloads an XMLTV document and stores
 * one EPGModel row per programme. Each test sets the document the stub server serves, calls fetch,
 * and reads the rows back through programmes(). The @Before fixture saves an Xtream playlist for
 * alice/pw and makes it current, so the guide is requested at the portal's xmltv.php path with
 * those credentials unless the connection has its own epgUrl.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.EntityTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** fetchData(EPG), from the builder through the XMLTV download to the EPGModel rows. */
class EpgFetchTest : SdkRequestTest() {
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlist() {
        playlist = xtreamPlaylist()
    }

    /**
     * Orders by uid, so rows come back in insertion order, which the list assertions rely on to
     * match the programmes' order in the document.
     */
    private fun programmes(): List<EPGModel> = EntityTable.of(EPGModel::class.java)
        .readAll(db.query("SELECT * FROM EPGModel ORDER BY uid", null))

    @Test
    fun xmltvProgrammesAreImportedWithTheirTimes() {
        // The second programme names channel "espn", which has no channel element, yet the
        // assertions expect it to be imported.
        stub.playlists.put(
            "/xmltv.php?username=alice&password=pw",
            """<?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="bbc.uk"><display-name>BBC</display-name></channel>
              <programme start="20240205143000 +0100" stop="20240205150000 +0100" channel="bbc.uk">
                <title>News</title><desc>Headlines</desc>
              </programme>
              <programme start="20240205150000 +0000" stop="20240205160000 +0000" channel="espn">
                <title>Match</title>
              </programme>
            </tv>""",
            "application/xml",
        )

        assertEquals(3, fetch(PSStreamType.EPG))

        val rows = programmes()
        assertEquals(listOf("News", "Match"), rows.map { it.programme_title })
        assertEquals(listOf("bbc.uk", "espn"), rows.map { it.epg_channel_id })
        // The zone offset is applied: 14:30 +0100 and 15:00 +0000 are 90 minutes apart, and the
        // two expected starts differ by 5,400,000 ms. The first stop, 15:00 +0100, lies 1,800,000
        // ms after its start.
        assertEquals(listOf(1707139800000L, 1707145200000L), rows.map { it.start_time })
        assertEquals(listOf(1707141600000L, 1707148800000L), rows.map { it.end_time })
        assertEquals(listOf(playlist.uid), rows.map { it.connectionId }.distinct())
    }

    @Test
    fun aGuideFetchedTwiceGivesTheSameRows() {
        stub.playlists.put("/xmltv.php?username=alice&password=pw",
            "<tv><programme start=\"20240205143000 +0000\" stop=\"20240205150000 +0000\" channel=\"bbc.uk\"><title>News</title></programme></tv>", "application/xml")
        fun guide() = programmes().map { listOf(it.connectionId, it.epg_channel_id, it.programme_title, it.start_time, it.end_time) }
        assertEquals(3, fetch(PSStreamType.EPG))
        val first = guide()

        // A second fetch of the same document replaces the guide rather than adding to it: one row
        // before, and equal field values after, uid left out.
        assertEquals(3, fetch(PSStreamType.EPG))

        assertEquals(1, first.size)
        assertEquals(first, guide())
    }

    @Test
    fun aBadXmlDocumentEndsInAnError() {
        // The epgUrl on this second saved connection makes the fetch read /guide.xml instead of
        // xmltv.php.
        val epgPlaylist = save(playlist.copy(uid = 0, epgUrl = "$host/guide.xml"))
        PurpleSDK.setConnection(epgPlaylist)
        // The programme has no stop and the document ends in an unclosed tag, so the fetch ends
        // with error code 1.
        stub.playlists.put("/guide.xml", "<tv><programme start=\"20240205143000 +0000\" channel=\"a\"><title>x</tv", "application/xml")

        val result = fetch(PSStreamType.EPG)

        assertTrue(result is PSError)
        assertEquals(1, (result as PSError).errorCode)
    }
}
