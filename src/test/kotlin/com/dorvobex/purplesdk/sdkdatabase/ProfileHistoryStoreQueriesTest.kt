/*
 * Exercises the history, profile, content-update, category, genre, ratio, refresh, cloud-user and
 * connection stores against a test database. Each test seeds rows with insert and calls a store
 * reached through request(). It reads the answer with await when the callback carries a value, or
 * with done when it only signals completion. It then checks the results, or the table contents
 * through rows. Rows on connection 2, or under another profile, are seeded beside the wanted ones
 * to show how far each query reaches.
 */
package com.dorvobex.purplesdk.sdkdatabase

import io.vod.neun.ConnectionInfoLoader
import io.vod.neun.ConnectionRepository
import kotlinx.coroutines.launch
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudPurpleUserModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.MyGenreModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSContentType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.HistoryQueries
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** History, profiles and profile-scoped updates, categories and genres, the small stores. */
class ProfileHistoryStoreQueriesTest : DatabaseTest() {
    /**
     * Builds a history row that stores the content type as its numeric type code. By default the
     * row belongs to profile p1 on connection 1, with profileUId 0 and lastWatch 0, so each call
     * only names what sets its row apart.
     */
    private fun history(contentId: String, type: PSContentType, lastWatch: Long = 0, profileId: String? = "p1", connectionId: Long = 1,
                        episode: String? = null, season: String? = null, profileUId: Long = 0) =
        ContentHistoryModel(connectionId = connectionId, profileId = profileId, contentId = contentId, contentType = type.type,
            lastWatchTime = lastWatch, episode = episode, season = season, profileUId = profileUId)

    @Test
    fun recentlyWatchedIsTheProfilesHistoryOfOneTypeLastWatchedFirst() {
        // Of these six rows only s1, s2 and s3 are p1 series on connection 1. m1 differs by type,
        // s4 by connection and s5 by profile, even though s4 and m1 carry the highest watch times.
        insert(
            history("s1", PSContentType.SERIES, 1), history("s2", PSContentType.SERIES, 3), history("s3", PSContentType.SERIES, 2),
            history("m1", PSContentType.MOVIE, 9), history("s4", PSContentType.SERIES, 5, connectionId = 2),
            history("s5", PSContentType.SERIES, 4, profileId = "p2"),
        )
        val list = await { cb -> request().contentHistory().getRecentlyWatchSeries("p1", 0, cb) }
        // Watch times 3, 2 and 1 give the descending order s2, s3, s1.
        assertEquals(listOf("s2", "s3", "s1"), list.map { it.contentId })
    }

    @Test
    fun historyLookupsTakeTheLastWatchedMatchMoviesByContentOthersByEpisodeAndProfilesByUidWithoutId() {
        // Series s1 has episodes watched at 1, 5 and 3, and the live rows were watched at 2, 7 and
        // 4, so the latest match is e2 for the series and l2 for live. m2 has no profile id, only
        // profileUId 7.
        insert(
            history("s1", PSContentType.SERIES, 1, episode = "e1"), history("s1", PSContentType.SERIES, 5, episode = "e2"),
            history("s1", PSContentType.SERIES, 3, episode = "e3"), history("m1", PSContentType.MOVIE),
            history("l1", PSContentType.LIVE_TV, 2), history("l2", PSContentType.LIVE_TV, 7), history("l3", PSContentType.LIVE_TV, 4),
            history("m2", PSContentType.MOVIE, profileId = null, profileUId = 7),
        )
        val b = request().contentHistory()
        assertEquals("e2", await { cb -> b.getHistoryBySeriesIdAndLastWatched("s1", "p1", 0, cb) }?.episode)
        assertEquals("l2", await { cb -> b.getLastPlayedLiveTv("p1", 0, cb) }?.contentId)
        // A movie is looked up by its content id and a series entry by its episode, so e1 is found
        // as a series but not as a movie.
        assertEquals("m1", await { cb -> b.getHistoryByStreamId("m1", PSContentType.MOVIE, "p1", 0, cb) }?.contentId)
        assertEquals("e1", await { cb -> b.getHistoryByStreamId("e1", PSContentType.SERIES, "p1", 0, cb) }?.episode)
        assertNull(await { cb -> b.getHistoryByStreamId("e1", PSContentType.MOVIE, "p1", 0, cb) })
        // With a null profile id the history is selected by profileUId 7, which finds only m2.
        assertEquals(listOf("m2"), await { cb -> b.getAllHistory(null, 7, cb) }.map { it.contentId })
    }

    @Test
    fun watchedChecksAnswerOnTheCallersThreadByEpisodeAndBySeason() {
        insert(history("s1", PSContentType.SERIES, season = "2", episode = "e3"))
        val b = request().contentHistory()
        val answers = mutableListOf<Boolean>()
        // There is no await here: each answer is added inside the call itself, so the list already
        // holds all five answers, in call order, when it is checked.
        b.isEpisodeWatched("s1", "p1", 0, null, "e3") { answers += it }
        b.isEpisodeWatched("s1", "p1", 0, null, "e4") { answers += it }
        // The season check matches series s1, season 2 and profile p1; season 3 and profile p2
        // both answer false.
        b.isSeasonWatched("p1", 0, "s1", "2") { answers += it }
        b.isSeasonWatched("p1", 0, "s1", "3") { answers += it }
        b.isSeasonWatched("p2", 0, "s1", "2") { answers += it }
        assertEquals(listOf(true, false, true, false, false), answers)
    }

    @Test
    fun syncHistoryUpdatesTheSavedEntryWithTheSameKeysAndElseInserts() {
        // The seeded row has progress 10 and playlist pl. It shares series, season and episode
        // with the first sync and differs in episode from the second.
        insert(history("s1", PSContentType.SERIES, 1, season = "1", episode = "e1").copy(progress = 10, playlistId = "pl"))
        runBlocking {
            // syncHistory is a suspend call, hence runBlocking. The keys match the saved row, so
            // that row takes progress 50 and no new row is added.
            HistoryQueries.syncHistory(db.contentHistoryDao(), history("s1", PSContentType.SERIES, 2, season = "1", episode = "e1").copy(progress = 50))
            HistoryQueries.syncHistory(db.contentHistoryDao(), history("s1", PSContentType.SERIES, 3, season = "1", episode = "e2"))
        }
        val saved = rows(ContentHistoryModel::class.java)
        // Two rows result: e1 updated to 50, and e2 inserted with a null progress.
        assertEquals(listOf("e1" to 50, "e2" to null), saved.map { it.episode to it.progress })
        // The update keeps the saved row's playlist id even though the synced model did not set
        // one.
        assertEquals("pl", saved[0].playlistId)
    }

    @Test
    fun activatingAProfileMakesItTheOnlyActiveOne() {
        val b = request().userProfile()
        // Both profiles share uId 5, and a starts as the active one.
        done { b.insert(UserProfileModel(uId = 5, profile_id = "a", activate_profile = true), it) }
        done { b.insert(UserProfileModel(uId = 5, profile_id = "b"), it) }
        // The third argument runs when the profile was found and activated, the fourth when it was
        // not; await reports which of the two ran.
        assertEquals("done", await { cb -> b.setActivateProfile("b", 5, { cb("done") }, { cb("none") }) })
        assertEquals("b", await { cb -> b.getActivateProfile(cb) }?.profile_id)
        // After activation b is the only active profile, so a was switched off.
        assertEquals(listOf("b"), await { cb -> b.getProfiles(cb) }.filter { it.activate_profile }.map { it.profile_id })
    }

    @Test
    fun activatingAnUnknownProfileChangesNothingAndANullIdFindsTheProfileWithoutOne() {
        // Profile a has uId 5; the profile with uId 6 has no profile id.
        insert(UserProfileModel(uId = 5, profile_id = "a", activate_profile = true), UserProfileModel(uId = 6, profile_id = null))
        val b = request().userProfile()
        assertEquals("none", await { cb -> b.setActivateProfile("zz", 5, { cb("done") }, { cb("none") }) })
        // Both id and uId must match: a exists only under uId 5, so asking for it under 6 takes
        // the not-found path and a stays active.
        assertEquals("none", await { cb -> b.setActivateProfile("a", 6, { cb("done") }, { cb("none") }) })
        assertEquals("a", await { cb -> b.getActivateProfile(cb) }?.profile_id)
        // A null id matches the row whose profile_id is null, here uId 6, which then becomes the
        // active profile.
        assertEquals("done", await { cb -> b.setActivateProfile(null, 6, { cb("done") }, { cb("none") }) })
        assertEquals(6L, await { cb -> b.getActivateProfile(cb) }?.uId)
    }

    @Test
    fun updateContentResetsFavouritesAndStampsProfilesOnlyOnItsConnection() {
        // Each content table gets one favourite row on connection 1 and one on connection 2; only
        // the connection 1 rows are expected to change.
        insert(LiveChannelModel(connectionId = 1, favourite = true), LiveChannelModel(connectionId = 2, favourite = true))
        insert(VodModel(connectionId = 1, favourite = true), VodModel(connectionId = 2, favourite = true))
        insert(SeriesModel(connectionId = 1, favourite = true), SeriesModel(connectionId = 2, favourite = true))
        insert(UserProfileModel(uId = 4, profile_id = "kid", activate_profile = true, is_kids_profile = true))
        val b = request().updateContent()
        done { b.resetFavourite(it) }
        assertEquals(listOf(false, true), rows(LiveChannelModel::class.java).map { it.favourite })
        assertEquals(listOf(false, true), rows(VodModel::class.java).map { it.favourite })
        assertEquals(listOf(false, true), rows(SeriesModel::class.java).map { it.favourite })
        // Only live channels are checked for the stamp: p9 and 9 reach the connection 1 row, while
        // the connection 2 row keeps null and 0.
        done { b.updateProfileId("p9", 9, it) }
        assertEquals(listOf("p9" to 9L, null to 0L), rows(LiveChannelModel::class.java).map { it.profileId to it.profileUId })
        // Stamps connection 1 movies and series with the active kids profile, whose profile_id is
        // kid and whose uId is 4.
        done { b.updateKidsProfileContent(it) }
        assertEquals(listOf("kid" to 4L, null to 0L), rows(VodModel::class.java).map { it.profileId to it.profileUId })
        assertEquals(listOf("kid" to 4L, null to 0L), rows(SeriesModel::class.java).map { it.profileId to it.profileUId })
    }

    @Test
    fun categoryContentIsFoundOnItsConnectionByProfileIdElseByProfileUid() {
        // Every field is set so that the whole row can be compared with the lookup result.
        val first = CategoryContentModel(connectionId = 1, _id = "x", category_id = "cat1", content_id = "c1", content_type = "movie",
            content_url = "u", episode = 2, season = 1, profile_id = "p1", imdb = "i", tmdb = "t", profileUId = 3, categoryUId = 11)
        // The second row shares content c1 but has no profile id and has profileUId 4; the third
        // row is on connection 2.
        insert(first, CategoryContentModel(connectionId = 1, category_id = "cat2", content_id = "c1", profileUId = 4, categoryUId = 12),
            CategoryContentModel(connectionId = 2, category_id = "cat9", content_id = "c9"))
        val b = request().categoryContent()
        // The first row gets the generated uid 1, so with profile id p1 the full row comes back.
        assertEquals(first.copy(uid = 1), b.getCategoryIfExists("c1", "p1", 0))
        // With a null profile id the match goes by profileUId: 4 finds cat2 and 5 finds nothing.
        assertEquals("cat2", b.getCategoryIdIfExists("c1", null, 4))
        assertNull(b.getCategoryIdIfExists("c1", null, 5))
        assertNull(b.getCategoryIfExists("c9", null, 0))
        // The connection 2 row counts as absent for both the lookup and the existence check.
        assertTrue(b.isContentExistInDB("c1"))
        assertFalse(b.isContentExistInDB("c9"))
        // Of the two rows on connection 1, only the one with categoryUId 12 and profileUId 4 comes
        // back.
        assertEquals(listOf(12L), await { cb -> b.getCategoryContentListIds(null, 12, null, 4, cb) }.map { it.categoryUId })
    }

    @Test
    fun customCategoriesFallBackToAllWithoutATypeAndGenresFollowTheActiveProfileAndStreamType() {
        // A and B belong to p1 with the types movie and series; C is a p2 movie.
        insert(
            CustomCategoryModel(profileId = "p1", modelData = "movie", customCategoryName = "A"),
            CustomCategoryModel(profileId = "p1", modelData = "series", customCategoryName = "B"),
            CustomCategoryModel(profileId = "p2", modelData = "movie", customCategoryName = "C"),
        )
        val categories = request().customCategory()
        assertEquals(listOf("A"), await { cb -> categories.getMyCategoriesByProfileId("p1", 0, PSContentType.MOVIE, cb) }.map { it.customCategoryName })
        // A null content type drops the type filter and returns all of p1's categories.
        assertEquals(listOf("A", "B"), await { cb -> categories.getMyCategoriesByProfileId("p1", 0, null, cb) }.map { it.customCategoryName })

        // The genre calls take no profile argument; they use the active profile, which is p1 here.
        insert(UserProfileModel(uId = 1, profile_id = "p1", activate_profile = true))
        // A p2 Drama VOD row that the p1 genre calls must neither return nor delete.
        insert(MyGenreModel(connectionId = 1, profileId = "p2", genreName = "Drama", streamType = PSStreamType.VOD.nm, contentId = "other"))
        val genres = request().myGenre()
        // Inserted under the active profile with the given stream type and content id.
        done { genres.insertMyGenre("Drama", PSStreamType.VOD, "m1", it) }
        done { genres.insertMyGenre("Drama", PSStreamType.LIVE, "l1", it) }
        assertEquals(listOf("m1"), await { cb -> genres.getGenreContentIdsByStreamType(PSStreamType.VOD, "Drama", cb) })
        done { genres.deleteGenre(PSStreamType.VOD, "Drama", it) }
        assertEquals(emptyList<MyGenreModel>(), await { cb -> genres.getGenreContentListByGenre(PSStreamType.VOD, "Drama", cb) })
        assertEquals(listOf("l1"), await { cb -> genres.getAllGenreContentList(PSStreamType.LIVE, cb) }.map { it?.contentId })
        // Three rows existed, so the delete removed only p1's VOD Drama row, leaving the p2 row
        // and the live row.
        assertEquals(2, rows(MyGenreModel::class.java).size)
    }

    @Test
    fun aRatioIsSavedCheckedAndUpdatedPerStreamAndPlayer() {
        val b = request().ratioInfo()
        // Rows are keyed by content type, stream id and player, so the same stream under another
        // player counts as unsaved.
        done { b.insertRatio("movie", "7", "16:9", "exo", it) }
        assertTrue(await { cb -> b.isRatioExist("movie", "7", "exo", cb) })
        assertFalse(await { cb -> b.isRatioExist("movie", "7", "vlc", cb) })
        done { b.updateRatio("movie", "7", "4:3", "exo", it) }
        assertEquals("4:3", await { cb -> b.getSavedRatio("movie", "7", "exo", cb) })
        // The update under exo created no row for vlc, so the vlc lookup yields null.
        assertNull(await { cb -> b.getSavedRatio("movie", "7", "vlc", cb) })
    }

    @Test
    fun refreshRecordsCloudUsersAndConnectionsAreDeletedAndReadPerConnection() {
        // Refresh records for live and VOD on connection 1, plus a live record on connection 2.
        insert(RefreshDataModel(1, PSStreamType.LIVE, 3), RefreshDataModel(1, PSStreamType.VOD, 4), RefreshDataModel(2, PSStreamType.LIVE, 5))
        val refresh = request().refreshData()
        // Deletes only connection 1's live record, so two rows remain and the list shows only
        // connection 1's VOD record.
        done { refresh.deleteByStreamType(PSStreamType.LIVE, it) }
        assertEquals(listOf(PSStreamType.VOD), await { cb -> refresh.getRefreshModelList(cb) }.map { it.streamType })
        // The count field of the VOD record is read back and equals the seeded 4.
        assertEquals(4, await { cb -> refresh.isRefreshModelAvailable(PSStreamType.VOD, cb) }.count)
        assertEquals(2, rows(RefreshDataModel::class.java).size)

        done { request().cloudPurple().insert(CloudPurpleUserModel(), it) }
        assertEquals(1, await { cb -> request().cloudPurple().getAllCloudPurpleUser(cb) }?.size)

        insert(ConnectionInfoModel(uid = 1), ConnectionInfoModel(uid = 2))
        // The delete finishes asynchronously after the call returns, so the table is polled every
        // 2 ms until one row is left, failing with not deleted after 10 s.
        request().connection().deleteConnectionOnMainThread(2)
        val deadline = System.currentTimeMillis() + 10_000
        while (rows(ConnectionInfoModel::class.java).size > 1) {
            check(System.currentTimeMillis() < deadline) { "not deleted" }
            Thread.sleep(2)
        }
        assertEquals(listOf(1L), rows(ConnectionInfoModel::class.java).map { it.uid })
        // The repository is built with null and used here for its coroutine scope; inside that
        // scope the loader fetches connection 1 and hands it to the callback.
        val repository = ConnectionRepository(null)
        assertEquals(1L, (await<Any?> { cb -> repository.scope.launch { ConnectionInfoLoader(repository, 1, cb).load() } } as ConnectionInfoModel).uid)
    }
}
