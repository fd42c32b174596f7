/*
 * Checks getDetails on an Xtream playlist for each stream type. Movie and series details give a
 * MediaInfoModel holding the release year and write that year onto the stored row. Live details
 * come back for a channel the portal lists, and CATCHUP returns the channel's listings grouped by
 * day. details routes the description, catch-up and error listeners into one outcome. The row
 * update is awaited with eventually, since it may land after the listener fires.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.CatchupShowModel
import com.dorvobex.purplesdk.sdkmodels.MediaInfoModel
import com.dorvobex.purplesdk.sdkmodels.PSError
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubs.PortalStub

/** getDetails of an Xtream playlist: the details (and the release year written back) and the catch-up table. */
class DetailsCatchupTest : SdkRequestTest() {
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlist() {
        playlist = xtreamPlaylist()
    }

    /**
     * archive is passed as the third argument to getDetails. Only the catch-up test sets it.
     */
    private fun details(type: PSStreamType, id: String, archive: String = "", request: PSFetchDataRequest = PSFetchDataRequest()): Any? = outcome { done ->
        request.FetchRequestBuilder().getDetails(type, id, archive)
            .onDescriptionResponse { done(it) }.onCatchupResponse { done(it) }.onError { done(it) }.execute()
    }

    @Test
    fun movieDetailsReachTheListenerAndWriteTheYear() {
        // The row is inserted first so the year has a stored movie to land on.
        db.openHelper.writableDatabase.execSQL("INSERT INTO VodModel (connectionId, stream_id, name, favourite, parental_control, hidden, profileUId) VALUES (${playlist.uid}, '20', 'Heat', 0, 0, 0, 0)")
        stub.portal.addDetails("vod", "20", mapOf("name" to "Heat", "releasedate" to "1995-12-15"))

        // The year is the first part of releasedate.
        assertEquals(MediaInfoModel("1995"), details(PSStreamType.VOD, "20"))
        eventually(listOf("1995")) { rows(VodModel::class.java, "SELECT * FROM VodModel").map { it.year } }
        // Cancelling a request's pending work leaves it able to fetch again.
        val cancelled = PSFetchDataRequest().apply { cancelPendingOperations() }
        assertEquals(MediaInfoModel("1995"), details(PSStreamType.VOD, "20", request = cancelled))
    }

    @Test
    fun seriesDetailsReachTheListenerAndWriteTheYear() {
        db.openHelper.writableDatabase.execSQL("INSERT INTO SeriesModel (connectionId, series_id, name, favourite, parental_control, hidden, profileUId) VALUES (${playlist.uid}, '30', 'Wire', 0, 0, 0, 0)")
        // Series details carry the date under releaseDate, with a capital D, and still yield the
        // year.
        stub.portal.addDetails("series", "30", mapOf("name" to "Wire", "releaseDate" to "2002-06-02"))

        assertEquals(MediaInfoModel("2002"), details(PSStreamType.SERIES, "30"))
        eventually(listOf("2002")) { rows(SeriesModel::class.java, "SELECT * FROM SeriesModel").map { it.year } }
    }

    @Test
    fun liveDetailsOfACatalogueChannelReachTheListener() {
        stub.portal.addStream("live", "10", "BBC", "1")

        // A listed channel gives an empty MediaInfoModel, while the unknown id 99 gives error code
        // 6.
        assertEquals(MediaInfoModel(), details(PSStreamType.LIVE, "10"))
        assertEquals(6, (details(PSStreamType.LIVE, "99") as PSError).errorCode)
    }

    @Test
    fun catchupTableIsGroupedByDay() {
        // All three listings belong to channel 10. The third starts after midnight.
        stub.portal.addListing("10", PortalStub.Listing("1", "News", "2024-03-01 10:00:00", "2024-03-01 11:00:00"))
        stub.portal.addListing("10", PortalStub.Listing("2", "Film", "2024-03-01 20:00:00", "2024-03-01 22:00:00"))
        stub.portal.addListing("10", PortalStub.Listing("3", "Late", "2024-03-02 01:00:00", "2024-03-02 02:00:00"))

        @Suppress("UNCHECKED_CAST")
        val shows = details(PSStreamType.CATCHUP, "10", "7") as Map<String, List<CatchupShowModel>>

        // Shows are grouped by the day they start and keep their order within a day, so the
        // after-midnight show forms the second day's group.
        assertEquals(mapOf("2024-03-01" to listOf("News", "Film"), "2024-03-02" to listOf("Late")), shows.mapValues { e -> e.value.map { it.title } })
        val late = shows.getValue("2024-03-02").single()
        // Each show carries the stream id, the archive id 7 given to getDetails, hasArchive true
        // and its end time.
        assertEquals(listOf("10", "7", true, "2024-03-02 02:00:00"), listOf(late.streamId, late.tvArchiveId, late.hasArchive, late.end))
    }
}
