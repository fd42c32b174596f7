/*
 * Checks fetchData(M3U): the current M3U connection's URL is downloaded, each entry becomes a
 * LiveChannelModel row, and each group-title becomes a LIVE category. Rows are read back in a
 * fixed order so they can be compared with the playlist's order.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.EntityTable
import org.junit.Assert.assertEquals
import org.junit.Test

/** fetchData(M3U) of a raw playlist, from the builder to the rows written. */
class RawPlaylistImportTest : SdkRequestTest() {
    /**
     * Saves an M3U connection for url and makes it current, since fetch reads the current
     * connection.
     */
    private fun playlist(url: String): ConnectionInfoModel = save(
        ConnectionInfoModel(loginType = PSLoginType.M3U, playlistType = PSPlaylistType.M3U, domainUrl = url, playlistName = "m3u")
    ).also { PurpleSDK.setConnection(it) }

    @Test
    fun m3uIsImportedAsLiveChannelsWithCategories() {
        stub.playlists.put(
            "/list.m3u",
            """
            #EXTM3U
            #EXTINF:-1 tvg-id="bbc.uk" tvg-name="BBC One" group-title="News",BBC One HD
            http://example.test/live/1.ts
            #EXTINF:-1 tvg-id="espn.us" group-title="Sport",ESPN
            http://example.test/live/2.ts
            #EXTINF:-1 tvg-id="cnn.us" group-title="News",CNN
            http://example.test/live/3.ts
            """.trimIndent()
        )
        val playlist = playlist("$host/list.m3u")

        assertEquals(3, fetch(PSStreamType.M3U))

        val categories = EntityTable.of(CategoryModel::class.java)
            .readAll(db.query("SELECT * FROM CategoryModel ORDER BY categoryIndex", null))
        assertEquals(listOf("News", "Sport"), categories.map { it.categoryName })
        assertEquals(listOf(PSStreamType.LIVE), categories.map { it.streamType }.distinct())
        val rows = EntityTable.of(LiveChannelModel::class.java)
            .readAll(db.query("SELECT * FROM LiveChannelModel ORDER BY stream_id", null))
        // The name is the text after the comma, so "BBC One HD" is used rather than the tvg-name.
        assertEquals(listOf("BBC One HD", "ESPN", "CNN"), rows.map { it.name })
        // stream_id holds the stream URL itself. Ordering by it matches file order here only
        // because the URLs end in 1 to 3.
        assertEquals((1..3).map { "http://example.test/live/$it.ts" }, rows.map { it.stream_id })
        assertEquals(listOf("bbc.uk", "espn.us", "cnn.us"), rows.map { it.epg_channel_id })
        assertEquals(listOf("News", "Sport", "News"), rows.map { it.category_name })
        // default_category_index is the category's position by first appearance: News is 0, Sport
        // is 1, and CNN is back to News at 0.
        assertEquals(listOf(0, 1, 0), rows.map { it.default_category_index })
        assertEquals(listOf(playlist.uid), rows.map { it.connectionId }.distinct())
        // One refresh record is written for the playlist's LIVE data, holding 3.
        assertEquals(
            listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 3)),
            EntityTable.of(RefreshDataModel::class.java).readAll(db.query("SELECT * FROM RefreshDataModel", null)),
        )
    }

    @Test
    fun unreachablePlaylistUrlReportsCode1() {
        playlist("${deadUrl()}/list.m3u")

        // An unreachable playlist URL gives 1 here, whereas the login chains give 4 for a refused
        // connection.
        assertEquals(1, (fetch(PSStreamType.M3U) as PSError).errorCode)
    }
}
