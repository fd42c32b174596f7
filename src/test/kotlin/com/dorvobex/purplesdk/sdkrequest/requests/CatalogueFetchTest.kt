package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.EntityTable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Job 26: fetchData(streamType) of an Xtream playlist, from the builder to the rows written. */
class CatalogueFetchTest : SdkRequestTest() {
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlist() {
        stub.portal.addAccount("alice", "pw")
        playlist = save(
            ConnectionInfoModel(
                loginType = PSLoginType.XSTREAM, playlistType = PSPlaylistType.XSTREAM,
                domainUrl = host, username = "alice", password = "pw", playlistName = "home",
            )
        )
        PurpleSDK.setConnection(playlist)
    }

    private fun fetch(type: PSStreamType): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().fetchData(type).onResponse { done(it) }.onError { done(it) }.execute()
    }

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
        stub.portal.addStream("live", "10", "BBC", "1", tvArchive = "1")
        stub.portal.addStream("live", "11", "ESPN", "2")
        stub.portal.addStream("live", "12", "Lost", "99")

        assertEquals(3, fetch(PSStreamType.LIVE))

        assertEquals(listOf("News" to false, "Sport" to false), categories().map { it.categoryName to it.hidden })
        assertEquals(listOf(true, false), categories().map { it.archive })
        val rows = channels()
        assertEquals(listOf("BBC", "ESPN", "Lost"), rows.map { it.name })
        assertEquals(listOf("News", "Sport", "Uncategorized"), rows.map { it.category_name })
        assertEquals(listOf(0, 1, 2), rows.map { it.default_category_index })
        assertEquals(listOf(playlist.uid), rows.map { it.connectionId }.distinct())
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 3)), refreshData())
    }

    @Test
    fun liveRefreshKeepsFavouriteParentalAndHiddenFlags() {
        stub.portal.addCategory("live", "1", "News")
        stub.portal.addCategory("live", "2", "Kids")
        stub.portal.addStream("live", "10", "BBC", "1")
        stub.portal.addStream("live", "11", "Cartoons", "2")
        assertEquals(3, fetch(PSStreamType.LIVE))
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET favourite = 1 WHERE name = 'BBC'")
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET parental_control = 1 WHERE category_name = 'Kids'")
        db.openHelper.writableDatabase.execSQL("UPDATE CategoryModel SET hidden = 1 WHERE categoryName = 'News'")
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET hidden = 1 WHERE category_name = 'News'")

        assertEquals(3, fetch(PSStreamType.LIVE))

        val rows = channels()
        assertEquals(listOf(true, false), rows.map { it.favourite })
        assertEquals(listOf(false, true), rows.map { it.parental_control })
        assertEquals(listOf(true, false), rows.map { it.hidden })
        assertEquals(listOf(true, false), categories().map { it.hidden })
        assertEquals(listOf(RefreshDataModel(playlist.uid, PSStreamType.LIVE, 2)), refreshData())
    }
}
