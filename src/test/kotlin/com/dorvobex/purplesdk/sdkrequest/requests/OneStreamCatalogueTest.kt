/*
 * Checks fetchData and getDetails on a signed-in OneStream playlist. Each test fills the stub's
 * categories, content or guide, fetches, and reads the stored rows back with rows(). Every row is
 * expected to carry the playlist's uid as connectionId. Writes that the request makes after
 * calling its listener are awaited with eventually.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** fetchData and getDetails on a OneStream playlist: the catalogue (categories/{type}, content/{type}) and an item's details. */
class OneStreamCatalogueTest : SdkRequestTest() {
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlist() {
        // auth = true also signs the playlist in through PurpleSDK.auth before each test.
        playlist = oneStreamPlaylist(auth = true)
    }

    @Test
    fun liveAndVodCataloguesAreImported() {
        stub.oneStream.addCategory("live", "1", "News")
        stub.oneStream.addContent("live", mapOf("stream_id" to "10", "name" to "BBC", "categories" to listOf("1"), "epg_channel_id" to "bbc.uk"))
        // Category 9 does not exist and there is no epg_channel_id, so this channel is stored
        // under "Uncategorized" with a null epg_channel_id.
        stub.oneStream.addContent("live", mapOf("stream_id" to "11", "name" to "Lost", "categories" to listOf("9")))
        stub.oneStream.addCategory("movie", "5", "Films")
        stub.oneStream.addContent("movie", mapOf("stream_id" to "20", "name" to "Heat", "categories" to listOf("5")))

        // Each successful fetch returns 3.
        assertEquals(3, fetch(PSStreamType.LIVE))
        assertEquals(3, fetch(PSStreamType.VOD))

        val channels = rows(LiveChannelModel::class.java, "SELECT * FROM LiveChannelModel ORDER BY stream_id")
        assertEquals(listOf("BBC" to "News", "Lost" to "Uncategorized"), channels.map { it.name to it.category_name })
        assertEquals(listOf("bbc.uk", null), channels.map { it.epg_channel_id })
        val movies = rows(VodModel::class.java, "SELECT * FROM VodModel")
        assertEquals(listOf(Triple("Heat", "5", "Films")), movies.map { Triple(it.name, it.category_id, it.category_name) })
        assertEquals(listOf(playlist.uid), (channels.map { it.connectionId } + movies.map { it.connectionId }).distinct())
        // Only the two real categories are stored, one per stream type, and the unknown category 9
        // adds none.
        assertEquals(listOf(PSStreamType.LIVE to "News", PSStreamType.VOD to "Films"),
            rows(CategoryModel::class.java, "SELECT * FROM CategoryModel ORDER BY streamType").map { it.streamType to it.categoryName })
    }

    @Test
    fun malformedRepliesGiveStatus0OrError1AndClearTheCatalogue() {
        stub.oneStream.addCategory("live", "1", "News")
        stub.oneStream.addContent("live", mapOf("stream_id" to "10", "name" to "BBC", "categories" to listOf("1")))
        assertEquals(3, fetch(PSStreamType.LIVE))
        // A streams reply the importer cannot read (num is a number): status 0.
        stub.oneStream.addContent("live", mapOf("stream_id" to "11", "name" to "Bad", "num" to "eleven"))
        // Status 0 arrives as a plain value, not as a PSError.
        assertEquals(0, fetch(PSStreamType.LIVE))
        // Categories that are not JSON: error 1, and the playlist's live categories and channels are cleared.
        stub.oneStream.categoriesBody = "{\"content\": [oops"

        assertEquals(1, (fetch(PSStreamType.LIVE) as PSError).errorCode)
        // eventually is needed because the clearing can land after the error listener has been
        // called. Both tables must end empty.
        eventually(0) { rows(LiveChannelModel::class.java, "SELECT * FROM LiveChannelModel").size + rows(CategoryModel::class.java, "SELECT * FROM CategoryModel").size }
    }

    @Test
    fun theGuideOfAPlaylistWithoutAnEpgUrlComesFromXmlEpg() {
        // This playlist has no epgUrl, so the guide is read from the OneStream stub's guide
        // document.
        stub.oneStream.guide = """<tv><programme start="20240205143000 +0000" stop="20240205150000 +0000" channel="bbc.uk"><title>News</title></programme></tv>"""

        assertEquals(3, fetch(PSStreamType.EPG))

        assertEquals(listOf(Triple(playlist.uid, "bbc.uk", "News")),
            rows(EPGModel::class.java, "SELECT * FROM EPGModel").map { Triple(it.connectionId, it.epg_channel_id, it.programme_title) })
    }

    @Test
    fun movieDetailsReachTheListenerAndWriteTheYearAndNeedTheListener() {
        // The VodModel row for stream 20 is inserted first with raw SQL and tied to this playlist,
        // so the details have a stored row to update.
        db.openHelper.writableDatabase.execSQL("INSERT INTO VodModel (connectionId, stream_id, name, favourite, parental_control, hidden, profileUId) VALUES (${playlist.uid}, '20', 'Heat', 0, 0, 0, 0)")
        stub.oneStream.addContent("movie", mapOf("stream_id" to "20", "name" to "Heat", "release_date" to "1995-12-15"))

        // The listener receives only the release date's year.
        assertEquals(MediaInfoModel("1995"), outcome { done ->
            PSFetchDataRequest().FetchRequestBuilder().getDetails(PSStreamType.VOD, "20").onDescriptionResponse { done(it) }.onError { done(it) }.execute()
        })
        // The year is also written to the stored row, which may happen after the listener has been
        // called.
        eventually(listOf("1995")) { rows(VodModel::class.java, "SELECT * FROM VodModel").map { it.year } }
        // No description listener: error 6.
        assertEquals(6, (outcome { done -> PSFetchDataRequest().FetchRequestBuilder().getDetails(PSStreamType.VOD, "20").onError { done(it) }.execute() } as PSError).errorCode)
    }
}
