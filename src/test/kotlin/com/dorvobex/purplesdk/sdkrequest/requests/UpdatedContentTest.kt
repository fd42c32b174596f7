/*
 * Checks that fetchUpdatedData imports only content changed after a given time and merges it into
 * the local database. update sends one request with a fixed cutoff and returns either the response
 * or a PSError, and seriesNames and rows read the tables back afterwards. The live case seeds and
 * fully fetches channels first, then marks a favourite, so the update has existing rows to merge
 * into. An Xtream connection gets an error and imports nothing.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.addUpdated

/** fetchUpdatedData, OneStream only. */
class UpdatedContentTest : SdkRequestTest() {
    private fun update(type: PSStreamType = PSStreamType.SERIES): Any? = outcome { done ->
        PSFetchDataRequest().FetchRequestBuilder().fetchUpdatedData(type, "2024-01-01T10:00:00+02:00")
            .onResponse { done(it) }.onError { done(it) }.execute()
    }

    /**
     * Walks the cursor until moveToNext returns false; use closes it, and ORDER BY name makes the
     * list independent of insert order.
     */
    private fun seriesNames(): List<String> = db.query("SELECT name FROM SeriesModel ORDER BY name", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    @Test
    fun onlyTheItemsUpdatedAfterTheTimeAreImported() {
        oneStreamPlaylist(auth = true)
        // Old is stamped before the cutoff, and New and Newer after it, so only those two are
        // expected in the table.
        stub.oneStream.addUpdated("series", "2023-12-31T09:00:00", mapOf("series_id" to 1, "name" to "Old", "category_id" to "5"))
        stub.oneStream.addUpdated("series", "2024-01-02T09:00:00", mapOf("series_id" to 2, "name" to "New", "category_id" to "5"))
        stub.oneStream.addUpdated("series", "2024-01-01T11:00:00", mapOf("series_id" to 3, "name" to "Newer", "category_id" to "5"))

        val reply = update()
        // The message carries the PSError's t, so a failure shows its cause.
        assertEquals("got $reply ${(reply as? PSError)?.t}", 3, reply)
        assertEquals(listOf("New", "Newer"), seriesNames())
    }

    @Test
    fun aLiveUpdateKeepsTheUntouchedChannelsTheirCategoriesAndAFavouriteAndChangesTheUpdatedOne() {
        oneStreamPlaylist(auth = true)
        stub.oneStream.addCategory("live", "1", "News")
        stub.oneStream.addCategory("live", "2", "Sport")
        stub.oneStream.addContent("live", mapOf("stream_id" to "10", "name" to "BBC", "categories" to listOf("1")))
        stub.oneStream.addContent("live", mapOf("stream_id" to "11", "name" to "ESPN", "categories" to listOf("2")))
        assertEquals(3, fetch(PSStreamType.LIVE))
        // Set straight in the table, so the favourite exists only locally and the update has to
        // keep it.
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET favourite = 1 WHERE name = 'BBC'")
        stub.oneStream.addUpdated("live", "2024-01-02T09:00:00", mapOf("stream_id" to "11", "name" to "ESPN 2", "categories" to listOf("2")))

        assertEquals(3, update(PSStreamType.LIVE))

        val channels = rows(LiveChannelModel::class.java, "SELECT * FROM LiveChannelModel ORDER BY stream_id")
        // BBC keeps its category and its favourite. ESPN takes the new name, keeps Sport through
        // category "2" and stays unfavourited.
        assertEquals(listOf(Triple("BBC", "News", true), Triple("ESPN 2", "Sport", false)), channels.map { Triple(it.name, it.category_name, it.favourite) })
        // Exactly two categories, in categoryIndex order: the update neither drops nor duplicates
        // them.
        assertEquals(listOf("News", "Sport"), rows(CategoryModel::class.java, "SELECT * FROM CategoryModel ORDER BY categoryIndex").map { it.categoryName })
    }

    @Test
    fun anXtreamPlaylistGetsError33() {
        PurpleSDK.setConnection(
            save(ConnectionInfoModel(loginType = PSLoginType.XSTREAM, playlistType = PSPlaylistType.XSTREAM, playlistName = "X", domainUrl = host, username = "ann", password = "secret"))
        )
        val error = update()
        assertTrue("expected a PSError, got $error", error is PSError)
        assertEquals(33, (error as PSError).errorCode)
        // The refused update left the series table empty.
        assertTrue(seriesNames().isEmpty())
    }
}
