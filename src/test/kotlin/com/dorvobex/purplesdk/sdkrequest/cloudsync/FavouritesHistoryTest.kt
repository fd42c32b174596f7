/*
 * Drives the favourites and watch-history actions of the playlist builder and checks three things
 * after each: the listener's reply, the stub's per-profile favourites and history lists, and the
 * database rows. playlistAndProfile re-initialises the SDK with cloud sync on and saves a playlist
 * as the current connection. It then inserts one live channel, movie and series under that
 * playlist and registers profile p1 with the stub. result and code run each action on a builder
 * set to a profile id and local uid 7. code reduces both outcomes to one number, so success and
 * error codes compare alike. A dead base URL or a null profile id moves calls to the local path.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.UpdateHistory
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.BulkFavouriteRequest
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.MediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSContentType
import com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests.PMediaMCloudPlaylistRequest
import io.vod.neun.EntityTable
import io.vod.neun.MediaMParamsBase
import io.vod.neun.MediaMSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/**
 * Media-management favourites and watch history, from PMediaMCloudPlaylistRequest's builder to its listeners,
 * the CloudMediaFavouriteModel rows, the favourite flags of the live/VOD/series rows and the ContentHistoryModel rows.
 * The current playlist holds live channel 11, movie 21 and series 31; the cloud knows profile p1 (local uid 7).
 */
class FavouritesHistoryTest : MediaMRequestTest() {
    /**
     * Set before each test; its uid is the connection id of the content rows and the playlist id
     * expected on stored favourites and history.
     */
    private lateinit var playlist: ConnectionInfoModel

    @Before
    fun playlistAndProfile() {
        // Re-initialising before each test turns cloud sync back on even after
        // historyNeedsCloudSync switched it off.
        cloudSync(true)
        // The value save returns is kept, and its uid is used as the content rows' connectionId.
        playlist = save(ConnectionInfoModel(playlistName = "pl"))
        PurpleSDK.setConnection(playlist)
        EntityTable.of(LiveChannelModel::class.java).insertAll(db, listOf(LiveChannelModel(connectionId = playlist.uid, stream_id = "11", name = "News")))
        EntityTable.of(VodModel::class.java).insertAll(db, listOf(VodModel(connectionId = playlist.uid, stream_id = "21", name = "Film")))
        EntityTable.of(SeriesModel::class.java).insertAll(db, listOf(SeriesModel(connectionId = playlist.uid, series_id = "31", name = "Show")))
        // p1 is the only profile the stub knows; p9, used later, is not registered.
        stub.mediaM.profiles["p1"] = mutableMapOf("profile_id" to "p1")
    }

    /**
     * Initialises the SDK against the stub's URL and redirects one external host to the stub's
     * host; cloudSyncOn decides whether history actions run.
     */
    private fun cloudSync(on: Boolean) =
        PurpleSDK.init(RuntimeEnvironment.getApplication(), stub.url, mapOf("https://checkip.justwatch.com" to host), cloudSyncOn = on)

    /** (code, value) the action succeeded with, or its PSCloudError; the builder has profile [profileId] (local uid 7). */
    private fun result(profileId: String? = "p1", action: PMediaMCloudPlaylistRequest.PlaylistRequestBuilder.() -> Unit): Any? =
        playlistOutcome { setProfileId(profileId).setProfileUid(7).action() }

    /**
     * The error's errorCode, or else the first element of the success pair.
     */
    private fun code(profileId: String? = "p1", action: PMediaMCloudPlaylistRequest.PlaylistRequestBuilder.() -> Unit): Int =
        result(profileId, action).let { (it as? PSCloudError)?.errorCode ?: (it as Pair<*, *>).first as Int }

    /**
     * Ordered by the cloud's favourite id, unlike the uid order used for history.
     */
    private fun favourites() = EntityTable.of(CloudMediaFavouriteModel::class.java).readAll(db.query("SELECT * FROM CloudMediaFavouriteModel ORDER BY id", null))

    private fun history() = EntityTable.of(ContentHistoryModel::class.java).readAll(db.query("SELECT * FROM ContentHistoryModel ORDER BY uid", null))

    /** The favourite flags of live channel 11, movie 21 and series 31. */
    private fun flags() = listOf("LiveChannelModel", "VodModel", "SeriesModel").map { table ->
        db.query("SELECT favourite FROM $table", null).use { it.moveToFirst() && it.getInt(0) == 1 }
    }

    /**
     * A favourite as the stub stores it; the content URL is u followed by the content id.
     */
    private fun cloudFavourite(id: String, type: String, contentId: String) =
        mutableMapOf<String, Any?>("id" to id, "content_type" to type, "content_id" to contentId, "content_url" to "u$contentId")

    /**
     * A history entry for p1 with progress 10; giving an episode also sets season 1, otherwise
     * both stay null.
     */
    private fun cloudEntry(id: String, type: String, contentId: String, episode: String? = null) =
        mutableMapOf<String, Any?>("id" to id, "profile_id" to "p1", "content_type" to type, "content_id" to contentId, "season" to episode?.let { "1" }, "episode" to episode, "progress" to 10)

    @Test
    fun addedFavouritesAreStoredAndFlagTheirContent() {
        // Adding a favourite succeeds with code 13 and an empty string.
        assertEquals(13 to "", result { addFavourite(PSContentType.MOVIE, "21", "u21") })
        // The row takes the cloud's id f1 and the current playlist's uid.
        assertEquals(listOf("f1" to playlist.uid), favourites().map { it.id to it.playlistDBId })
        assertEquals("21", stub.mediaMFavourites.favourites["p1"]!!.single()["content_id"])
        // Flags are listed live, VOD, series; only the movie is flagged.
        assertEquals(listOf(false, true, false), flags())
        val bulk = BulkFavouriteRequest("p1", listOf(CloudMediaFavouriteModel(content_type = "livetv", content_id = "11"), CloudMediaFavouriteModel(content_type = "series", content_id = "31")))
        assertEquals(13, code { addBulkFavourites(bulk) })
        // Sorted, because favourites() orders rows by the cloud id, which the content ids need not
        // follow.
        assertEquals(listOf("11", "21", "31"), favourites().map { it.content_id }.sortedBy { it })
        assertEquals(listOf(true, true, true), flags())
        // No reply: the local path stores a favourite of the content for profile uid 7.
        MediaMSettings.baseUrl = deadUrl() + "/"
        // Content 12 is not among the playlist's channels, yet the row is still stored under
        // profile uid 7, which result set.
        assertEquals(13, code { addFavourite(PSContentType.LIVE_TV, "12", "u12") })
        assertEquals(7L, favourites().single { it.content_id == "12" }.profile_uid)
    }

    @Test
    fun aRemovedFavouriteLeavesTheCloudItsRowAndItsContentsFlag() {
        // f1 exists in the stub, as a row and as the movie's flag; f2 exists only in the stub, for
        // the bulk step.
        stub.mediaMFavourites.favourites["p1"] = mutableListOf(cloudFavourite("f1", "movie", "21"), cloudFavourite("f2", "livetv", "11"))
        EntityTable.of(CloudMediaFavouriteModel::class.java).insertAll(db, listOf(CloudMediaFavouriteModel(id = "f1", content_type = "movie", content_id = "21", content_url = "u21", profile_uid = 7)))
        db.openHelper.writableDatabase.execSQL("UPDATE VodModel SET favourite = 1")
        // Removal reports 14 with a message containing the stub's text.
        val (code, message) = result { deleteFavourite("f1", PSContentType.MOVIE, "21", "u21") } as Pair<*, *>
        assertEquals(14, code)
        assertTrue(message.toString().contains("Favourite removed"))
        // Index 1 of flags() is the movie.
        assertTrue(favourites().isEmpty() && !flags()[1])
        // An unknown favourite is an error detail (30).
        assertEquals(30, code { deleteFavourite("f9", PSContentType.MOVIE, "21", "u21") })
        // Bulk: the cloud forgets them (only a failure is reported).
        playlist().deleteBulkFavourites(listOf("f2"), "p1")
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.mediaMFavourites.favourites["p1"]!!.isNotEmpty()) check(System.currentTimeMillis() < deadline).also { Thread.sleep(10) }
    }

    @Test
    fun syncReplacesTheProfilesFavouritesAndFlagsWithTheClouds() {
        stub.mediaMFavourites.favourites["p1"] = mutableListOf(cloudFavourite("f1", "movie", "21"), cloudFavourite("f2", "series", "31"))
        // A local favourite for live channel 11, with its flag set, that the cloud does not hold.
        EntityTable.of(CloudMediaFavouriteModel::class.java).insertAll(db, listOf(CloudMediaFavouriteModel(id = "old", content_type = "livetv", content_id = "11", profile_uid = 7)))
        db.openHelper.writableDatabase.execSQL("UPDATE LiveChannelModel SET favourite = 1")
        val (code, list) = result { syncFavourites() } as Pair<*, *>
        assertEquals(15, code)
        // The reply lists the cloud's favourites as MediaFavouriteModel, in the stub's order.
        assertEquals(listOf("f1", "f2"), (list as List<*>).map { (it as MediaFavouriteModel).id })
        assertEquals(listOf("f1" to 7L, "f2" to 7L), favourites().map { it.id to it.profile_uid })
        // The live flag is cleared and the movie and series flags set, matching the cloud's two
        // favourites.
        assertEquals(listOf(false, true, true), flags())
        // An unknown profile is an API error message (27).
        assertEquals(27, code("p9") { syncFavourites() })
        // No cloud profile: the stored favourites.
        val (localCode, local) = result(null) { syncFavourites() } as Pair<*, *>
        assertEquals(15 to listOf("21", "31"), localCode to (local as List<*>).map { (it as MediaFavouriteModel).content_id })
    }

    @Test
    fun savedHistoryIsStoredThenUpdatedWithTheCloudsId() {
        // Profile p1, uid 7, series 31, episode 101, progress 40.
        val watched = UpdateHistory("p1", 7, PSContentType.SERIES, "31", "u31", "img", "1", "101", 40, "5", 1000L)
        assertEquals(200 to "", result { addHistory(watched) })
        // The cloud receives the progress value from the request.
        assertEquals(40, stub.mediaMFavourites.history["p1"]!!.single()["progress"])
        // Stored before the call, then upserted with the cloud's id and the same values.
        val row = history().single()
        // The row holds the stub's id h1 and the current playlist uid as a string in playlistId.
        assertEquals(listOf("h1", "p1", "31", "101", playlist.uid.toString()), listOf(row.historyId, row.profileId, row.contentId, row.episode, row.playlistId))
        assertEquals(200 to "", result { addHistory(watched.copy(progress = 80)) })
        // A second save of the same item updates the one row in place to progress 80, keeping h1.
        assertEquals(listOf(80 to "h1"), history().map { it.progress to it.historyId })
        // A cloud entry saved for an item without history keeps the entry's profile uid.
        val entry = HistoryAPIResponseModel("h2", "p1", "21", "movie", null, null, null, 5, null, null, null, null, 7)
        // Calls insertLocal directly with default params and false; join waits for the returned
        // job so the row exists before the check.
        runBlocking { PMediaMCloudPlaylistRequest().insertLocal(MediaMParamsBase(), entry, false).join() }
        assertEquals(7L, history().single { it.historyId == "h2" }.profileUId)
    }

    @Test
    fun fetchedHistoryIsStoredAndEpisodeEntriesReplaceTheSeriesEntry() {
        stub.mediaMFavourites.history["p1"] = mutableListOf(cloudEntry("h1", "series", "31"), cloudEntry("h2", "movie", "21"))
        val (code, list) = result { fetchAllHistory() } as Pair<*, *>
        assertEquals(200, code)
        assertEquals(2, (list as List<*>).size)
        assertEquals(listOf("h1", "h2"), history().map { it.historyId })
        // The series' entry h1 gives way to the cloud's episode entries of the series.
        stub.mediaMFavourites.history["p1"]!!.add(cloudEntry("h3", "series", "31", "102"))
        // Passes the series id and the id of its current entry, h1.
        assertEquals(200 to "", result { fetchSeriesEpisodeHistory("31", "h1") })
        // h1 now sorts after h2, so its row was written again with a new uid, and h3 follows it.
        assertEquals(listOf("h2", "h1", "h3"), history().map { it.historyId })
        // No reply: the stored history.
        MediaMSettings.baseUrl = deadUrl() + "/"
        // With no reply, the three stored entries come back.
        assertEquals(3, ((result { fetchAllHistory() } as Pair<*, *>).second as List<*>).size)
    }

    @Test
    fun deletedHistoryLeavesTheCloudAndTheRows() {
        stub.mediaMFavourites.history["p1"] = mutableListOf(cloudEntry("h1", "movie", "21"), cloudEntry("h2", "series", "31", "101"), cloudEntry("h3", "series", "31", "102"))
        // Five rows: three the stub holds, h9 unknown to the stub and one with no cloud id;
        // insertAll returns their uids in that order.
        val rows = listOf("h1" to "21", "h2" to "31", "h3" to "31", "h9" to "21", null to "21").map { (id, content) ->
            ContentHistoryModel(connectionId = playlist.uid, profileId = "p1", playlistId = playlist.uid.toString(), contentId = content, historyId = id, profileUId = 7)
        }
        val uids = EntityTable.of(ContentHistoryModel::class.java).insertAll(db, rows)
        // Deleting by local uid removes h1 from the stub and, as the final check shows, its row.
        assertEquals(200 to "", result { deleteHistory(uids[0]) })
        assertEquals(listOf("h2", "h3"), stub.mediaMFavourites.history["p1"]!!.map { it["id"] })
        // No cloud id stored: 6; a cloud id the cloud does not know: an error detail (30).
        assertEquals(6, code { deleteHistory(uids[4]) })
        assertEquals(30, code { deleteHistory(uids[3]) })
        // Bulk deletion of h2 and h3 for series 31 reports the count in its message and removes
        // both rows.
        assertEquals(200 to "2 history entries deleted", result { deleteBulkHistory(listOf("h2", "h3"), "31") })
        assertEquals(listOf("h9", null), history().map { it.historyId })
        // No cloud profile: the entries of the content go locally.
        assertEquals(200 to "Deleted successfully", result(null) { deleteBulkHistory(listOf("h9"), "21") })
        assertEquals(listOf<String?>(null), history().map { it.historyId })
    }

    @Test
    fun historyNeedsCloudSync() {
        cloudSync(false)
        val watched = UpdateHistory("p1", 7, PSContentType.MOVIE, "21", null, null, null, null, 5, null, null)
        // With cloud sync off, every history action reports 31, including deleting uid 1.
        assertEquals(listOf(31, 31, 31, 31), listOf(
            code { addHistory(watched) }, code { fetchAllHistory() }, code { fetchSeriesEpisodeHistory("31", "h1") }, code { deleteHistory(1) },
        ))
        // No row was stored and the stub's history map stays empty.
        assertTrue(history().isEmpty() && stub.mediaMFavourites.history.isEmpty())
    }
}
