/*
 * Fills an Xtream portal with categories and streams, runs fetch for one stream type and reads
 * back the rows it wrote. It checks the channels, categories, movies and series, their keyword
 * tables and the RefreshDataModel row. Where flags matter, a test imports once, edits rows with
 * SQL and fetches again to check that the second import keeps them. fetch returns 3 for every
 * import here. The VOD import has two paths, chosen by the load preference passed to
 * PurpleSDK.init. The keyword-path test restores PREFER_PERFORMANCE in a finally so later tests
 * run on the other path.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSLoadPreference
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.EntityTable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** fetchData(streamType) of an Xtream playlist, from the builder to the rows written. */
class CatalogueFetchTest : SdkRequestTest() {
    /**
     * Set before each test. Its uid is the connectionId expected on every imported row.
     */
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlist() {
        playlist = xtreamPlaylist()
    }

    /**
     * The helpers read through EntityTable in a fixed order so the lists can be compared position
     * by position.
     */
    private fun channels(): List<LiveChannelModel> = EntityTable.of(LiveChannelModel::class.java)
        .readAll(db.query("SELECT * FROM LiveChannelModel ORDER BY stream_id", null))

    private fun categories(): List<CategoryModel> = EntityTable.of(CategoryModel::class.java)
        .readAll(db.query("SELECT * FROM CategoryModel ORDER BY categoryIndex", null))

    private fun refreshData(): List<RefreshDataModel> = EntityTable.of(RefreshDataModel::class.java)
        .readAll(db.query("SELECT * FROM RefreshDataModel", null))

    @Test
    fun liveCatalogueIsFetchedAndImported() {
        stub.portal.addCategory("live", "1", "News")
        stub.portal.addCategory("live", "2", "Sport")
        // Stream 12 names category 99, which the portal does not list, so it is filed under
        // Uncategorized.
        stub.portal.addStream("live", "10", "BBC", "1", tvArchive = "1")
        stub.portal.addStream("live", "11", "ESPN", "2")
        stub.portal.addStream("live", "12", "Lost", "99")

        assertEquals(3, fetch(PSStreamType.LIVE))

        assertEquals(listOf("News" to false, "Sport" to false), categories().map { it.categoryName to it.hidden })
        // News holds channel 10, which has tvArchive 1, and is the category marked archive. Sport
        // is not.
        assertEquals(listOf(true, false), categories().map { it.archive })
        val rows = channels()
        assertEquals(listOf("BBC", "ESPN", "Lost"), rows.map { it.name })
        assertEquals(listOf("News", "Sport", "Uncategorized"), rows.map { it.category_name })
        // The default category index counts 0, 1, 2 in stream order.
        assertEquals(listOf(0, 1, 2), rows.map { it.default_category_index })
        assertEquals(listOf(playlist.uid), rows.map { it.connectionId }.distinct())
        // There is one refresh row for the playlist and the LIVE type, counting the three
        // channels.
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 3)), refreshData())
    }

    @Test
    fun liveRefreshKeepsFavouriteParentalAndHiddenFlags() {
        stub.portal.addCategory("live", "1", "News")
        stub.portal.addCategory("live", "2", "Kids")
        stub.portal.addStream("live", "10", "BBC", "1")
        stub.portal.addStream("live", "11", "Cartoons", "2")
        assertEquals(3, fetch(PSStreamType.LIVE))
        // Flags are set straight in the tables between the two fetches, as a user's choices would
        // be.
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET favourite = 1 WHERE name = 'BBC'")
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET parental_control = 1 WHERE category_name = 'Kids'")
        db.openHelper.writableDatabase.execSQL("UPDATE CategoryModel SET hidden = 1 WHERE categoryName = 'News'")
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET hidden = 1 WHERE category_name = 'News'")

        assertEquals(3, fetch(PSStreamType.LIVE))

        val rows = channels()
        // In stream-id order, channel 10 keeps its favourite flag, the Kids channel its parental
        // flag, and the News channel and category their hidden flags.
        assertEquals(listOf(true, false), rows.map { it.favourite })
        assertEquals(listOf(false, true), rows.map { it.parental_control })
        assertEquals(listOf(true, false), rows.map { it.hidden })
        assertEquals(listOf(true, false), categories().map { it.hidden })
        // It is still a single refresh row, counting the two channels.
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 2)), refreshData())
    }

    @Test
    fun liveChannelsPastOneBatchOf5000AreAllWritten() {
        stub.portal.addCategory("live", "1", "News")
        // 5001 streams is one more than a batch of 5000, so the second batch holds a single
        // channel.
        for (id in 1..5001) stub.portal.addStream("live", "$id", "Channel $id", "1")

        assertEquals(3, fetch(PSStreamType.LIVE))

        assertEquals(5001, db.query("SELECT COUNT(*) FROM LiveChannelModel", null).use { it.moveToFirst(); it.getInt(0) })
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 5001)), refreshData())
    }

    /** PurpleSDK started again with a load preference; PREFER_TIME takes VodLoader's path that writes keyword rows. */
    private fun loadPreference(value: PSLoadPreference) =
        PurpleSDK.init(RuntimeEnvironment.getApplication(), stub.url, mapOf("https://checkip.justwatch.com" to host), performance = value)

    @Test
    fun vodCatalogueIsImportedWithKeywordsAndKeepsFavourites() {
        // Switched before the fetch so the import takes the keyword path.
        loadPreference(PSLoadPreference.PREFER_TIME)
        try {
            stub.portal.addCategory("vod", "1", "Films")
            stub.portal.addStream("vod", "20", "Heat", "1", keywords = listOf("7" to "Crime", "8" to "Drama"))
            stub.portal.addStream("vod", "21", "Lost", "99")
            assertEquals(3, fetch(PSStreamType.VOD))
            // A favourite for stream 21 is stored in CloudMediaFavouriteModel for profile 0 and
            // this playlist. The second fetch turns it into the favourite flag on movie 21.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO CloudMediaFavouriteModel (id, stream_id, profileUId, playlistDBId) VALUES ('f', '21', 0, ${playlist.uid})")

            assertEquals(3, fetch(PSStreamType.VOD))

            val movies = rows(VodModel::class.java, "SELECT * FROM VodModel ORDER BY stream_id")
            assertEquals(listOf("20", "21"), movies.map { it.stream_id })
            assertEquals(listOf("Heat", "Lost"), movies.map { it.name })
            assertEquals(listOf("Films", "Uncategorized"), movies.map { it.category_name })
            assertEquals(listOf(0, 1), movies.map { it.default_category_index })
            // The keywords are joined with a comma and space into content_keyword, and a movie
            // without keywords gets null. The keyword table holds one row per keyword.
            assertEquals(listOf("Crime, Drama", null), movies.map { it.content_keyword })
            assertEquals(listOf(false, true), movies.map { it.favourite })
            assertEquals(listOf(playlist.uid), movies.map { it.connectionId }.distinct())
            assertEquals(listOf("20" to "Crime", "20" to "Drama"),
                rows(VodKeywordFts::class.java, "SELECT * FROM VodKeywordFts ORDER BY keywordId").map { it.keywordStreamId to it.keywordName })
            assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.VOD, 2)), refreshData())
        } finally {
            // Restored even on failure, because the preference stays on the SDK for later tests.
            loadPreference(PSLoadPreference.PREFER_PERFORMANCE)
        }
    }

    @Test
    fun vodPerformancePathStreamsTheMovies() {
        stub.portal.addCategory("vod", "1", "Films")
        stub.portal.addStream("vod", "20", "Heat", "1")
        stub.portal.addStream("vod", "21", "Lost", "99")

        assertEquals(3, fetch(PSStreamType.VOD))

        val movies = rows(VodModel::class.java, "SELECT * FROM VodModel ORDER BY stream_id")
        assertEquals(listOf("Heat" to "Films", "Lost" to "Uncategorized"), movies.map { it.name to it.category_name })
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.VOD, 2)), refreshData())
    }

    @Test
    fun seriesCatalogueIsImportedWithKeywordsAndKeepsFavourites() {
        stub.portal.addCategory("series", "1", "Drama")
        stub.portal.addStream("series", "30", "Wire", "1", keywords = listOf("5" to "Crime"))
        // A series with an empty category id is stored with category_id 0 under Uncategorized.
        stub.portal.addStream("series", "31", "Lost", "")
        assertEquals(3, fetch(PSStreamType.SERIES))
        // The favourite is set directly on the series row and must survive the second fetch.
        db.openHelper.writableDatabase.execSQL("UPDATE SeriesModel SET favourite = 1 WHERE name = 'Wire'")

        assertEquals(3, fetch(PSStreamType.SERIES))

        val series = rows(SeriesModel::class.java, "SELECT * FROM SeriesModel ORDER BY series_id")
        assertEquals(listOf("Wire", "Lost"), series.map { it.name })
        assertEquals(listOf("1", "0"), series.map { it.category_id })
        assertEquals(listOf("Drama", "Uncategorized"), series.map { it.category_name })
        assertEquals(listOf("Crime", null), series.map { it.content_keyword })
        assertEquals(listOf(true, false), series.map { it.favourite })
        assertEquals(listOf("30" to "Crime"),
            rows(SeriesKeywordFts::class.java, "SELECT * FROM SeriesKeywordFts").map { it.keywordSeriesId to it.keywordName })
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.SERIES, 2)), refreshData())
    }
}
