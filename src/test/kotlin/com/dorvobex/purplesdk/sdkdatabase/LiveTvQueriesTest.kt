/*
 * LiveTvDaoBuilder's queries are run through request().liveTv() against rows inserted directly
 * into the in-memory database, and each callback's answer is awaited on the main looper. The ch
 * helper defaults to connection 1, the connection request() is built for, and to category "c1".
 * Most tests also insert rows of connection 2 to show they are left out. Names, counts and flags
 * read back are compared with values traced from the inserted rows.
 */
package com.dorvobex.purplesdk.sdkdatabase

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The live-TV queries of LiveTvDaoBuilder, through request().liveTv(). */
class LiveTvQueriesTest : DatabaseTest() {
    /**
     * Only the stream id and name are required. added and tv_archive are strings, and tv "1" marks
     * a catchup channel.
     */
    private fun ch(
        stream: String, name: String, cat: String = "c1", num: Int = 0, added: String = "0", tv: String = "0",
        fav: Boolean = false, hidden: Boolean = false, archive: Boolean = false, epg: String? = null,
        conn: Long = 1, index: Int = 0,
    ) = LiveChannelModel(
        connectionId = conn, num = num, name = name, stream_id = stream, epg_channel_id = epg, added = added,
        category_id = cat, default_category_index = index, tv_archive = tv, favourite = fav, hidden = hidden,
        channel_archive = archive,
    )

    /**
     * The !! makes a null list fail the test at once, instead of comparing as empty.
     */
    private val List<LiveChannelModel>?.names get() = this!!.map { it.name }

    @Test
    fun searchAndSortFindsTheConnectionsChannelsWhoseNameContainsTheQuery() {
        // "news" matches "News One" and "BBC news" regardless of case. AtoZ puts "BBC news" first,
        // and connection 2's row is excluded.
        insert(ch("1", "News One"), ch("2", "Sports"), ch("3", "BBC news"), ch("4", "News elsewhere", conn = 2))
        val list = await { cb -> request().liveTv().searchAndSort("news", PSSortOption.AtoZ, false, false, false, 10, cb) }
        assertEquals(listOf("BBC news", "News One"), list.names)
    }

    @Test
    fun eachSortOrdersTheCategorysStreamIds() {
        insert(
            ch("a", "Alpha", num = 2, added = "2020-01-02"), ch("b", "Charlie", num = 3, added = "2020-01-03"),
            ch("c", "Bravo", num = 1, added = "2020-01-01"), ch("d", "Delta", cat = "c2", num = 0, added = "2020-01-09"),
        )
        val b = request().liveTv()
        // For c1 only: DEFAULT orders by num (c=1, a=2, b=3), RECENTLY_ADDED by added newest
        // first, AtoZ by name (Alpha, Bravo, Charlie) and ZtoA the reverse. Delta in c2 never
        // appears.
        val order = listOf(PSSortOption.DEFAULT, PSSortOption.RECENTLY_ADDED, PSSortOption.AtoZ, PSSortOption.ZtoA)
            .associateWith { sort -> await { cb -> b.getChannelsStreamIdFromCategory("c1", sort, cb) } }
        assertEquals(
            mapOf(
                PSSortOption.DEFAULT to listOf("c", "a", "b"), PSSortOption.RECENTLY_ADDED to listOf("b", "a", "c"),
                PSSortOption.AtoZ to listOf("a", "c", "b"), PSSortOption.ZtoA to listOf("b", "c", "a"),
            ),
            order,
        )
    }

    @Test
    fun catchupHiddenArchiveAndAdultRulesFilterTheRecentAndTheRequestedChannels() {
        insert(
            ch("p", "Plain", added = "1"), ch("t", "Catchup", added = "2", tv = "1"), ch("h", "Hidden", added = "3", hidden = true),
            ch("r", "Archived", added = "4", archive = true), ch("x", "Adult XXX", added = "5"),
        )
        val b = request().liveTv()
        fun recent(limit: Int, catchup: Boolean, excludeHidden: Boolean, showArchived: Boolean) =
            await { cb -> b.getRecentlyAdded(limit, catchup, excludeHidden, showArchived, cb) }.names
        // Newest added first: Hidden(3), Catchup(2), Plain(1). Archived is out while showArchived
        // is false, and "Adult XXX" is absent from every result.
        assertEquals(listOf("Hidden", "Catchup", "Plain"), recent(10, false, false, false))
        assertEquals(listOf("Catchup"), recent(10, true, false, false))
        assertEquals(listOf("Catchup", "Plain"), recent(10, false, true, false))
        // showArchived lets Archived(4) in, and the limit of 2 keeps Archived and Hidden.
        assertEquals(listOf("Archived", "Hidden"), recent(2, false, false, true))
        // the stream-id list binds its IN list first, then the flags in the same order
        val ids = listOf("p", "t", "h", "r", "missing")
        // The flags here act as excludeHidden, showArchived and catchup, a different order from
        // getRecentlyAdded. Excluding hidden leaves Catchup and Plain, and "missing" matches no
        // row.
        assertEquals(listOf("Catchup", "Plain"),
            await { cb -> b.getExistingLiveTvFromDbByStreamIds(ids, PSSortOption.AtoZ, true, false, false, 10, cb) }.names)
        // showArchived with limit 3 keeps the first three of Archived, Catchup, Hidden and Plain
        // in AtoZ order.
        assertEquals(listOf("Archived", "Catchup", "Hidden"),
            await { cb -> b.getExistingLiveTvFromDbByStreamIds(ids, PSSortOption.AtoZ, false, true, false, 3, cb) }.names)
        // The last flag keeps only tv_archive "1" channels.
        assertEquals(listOf("Catchup"),
            await { cb -> b.getExistingLiveTvFromDbByStreamIds(ids, PSSortOption.AtoZ, false, true, true, 10, cb) }.names)
    }

    @Test
    fun countsCoverCatchupEpgFavouriteAndCategoryOfTheConnectionOnly() {
        insert(
            ch("a", "A", tv = "1", fav = true, epg = "e1"), ch("b", "B", cat = "c2", tv = "1", epg = ""),
            ch("c", "C", fav = true, epg = "null"), ch("d", "D", epg = "e2"),
            ch("e", "E", tv = "1", fav = true, epg = "e3", conn = 2),
        )
        val b = request().liveTv()
        val counts = listOf<((Long) -> Unit) -> Unit>(
            { b.getTotalCatchupChannels(it) }, { b.getTotalCatchupChannelsForCategory("c1", it) },
            { b.getTotalEPGChannels(it) }, { b.getTotalEPGFavouriteChannels(it) },
            { b.getTotalFavouriteCatchupChannels(it) }, { b.getTotalFavouriteLiveTvCount(it) },
            { b.getLiveTvByCategoryDateSortedCount("c1", it) }, { b.getTotalLiveTvCount(it) },
        ).map { start -> await(start) }
        // Traced on connection 1's rows: catchup a,b = 2; catchup in c1 a = 1; EPG a,d = 2, since
        // "" and "null" do not count; EPG favourite a = 1; favourite catchup a = 1; favourites a,c
        // = 2; c1 a,c,d = 3; all 4.
        assertEquals(listOf(2L, 1L, 2L, 1L, 1L, 2L, 3L, 4L), counts)
    }

    @Test
    fun categoryListsGiveOneRowPerCategoryWithItsCountInCategoryOrder() {
        insert(
            ch("a", "A", cat = "c1", index = 2, tv = "1"), ch("b", "B", cat = "c1", index = 2),
            ch("c", "C", cat = "c2", index = 1, tv = "1"), ch("d", "D", cat = "c3", index = 3),
        )
        val b = request().liveTv()
        val all = await { cb -> b.getChannelCategories(cb) }
        // Categories are ordered by default_category_index (c2=1, c1=2, c3=3), each with its
        // channel count.
        assertEquals(listOf("c2" to 1, "c1" to 2, "c3" to 1), all.map { it.category_id to it.channel_count_per_group })
        val catchup = await { cb -> b.getCatchupCategoryList(cb) }
        // Only catchup channels count here, so c1 has 1 (a) and c3, which has none, is missing.
        assertEquals(listOf("c2" to 1, "c1" to 1), catchup.map { it.category_id to it.channel_count_per_group })
    }

    @Test
    fun pagesSkipPageIndexRowsAndCountsMatchTheSearch() {
        // Ch 2 and Ch 4 are catchup, and "Other" does not contain "ch".
        insert(*(1..5).map { ch("$it", "Ch $it", num = it, tv = if (it % 2 == 0) "1" else "0") }.toTypedArray(), ch("6", "Other", num = 6))
        val b = request().liveTv()
        // With 2 rows per page and 2 skipped, Ch 3 and Ch 4 follow Ch 1 and Ch 2 in num order.
        assertEquals(listOf("Ch 3", "Ch 4"),
            await { cb -> b.searchAndSortPage(2, 2, "ch", PSSortOption.DEFAULT, false, false, false, cb) }.names)
        // The last flag limits the list to catchup channels, so one row with none skipped gives Ch
        // 2.
        assertEquals(listOf("Ch 2"),
            await { cb -> b.searchAndSortByCategoryPage("c1", 1, 0, "ch", PSSortOption.DEFAULT, false, false, true, cb) }.names)
        assertEquals(5L, await { cb -> b.searchAndSortCount("ch", false, false, false, cb) })
        assertEquals(2L, await { cb -> b.searchAndSortCount("ch", false, false, true, cb) })
    }

    @Test
    fun epgListsCarryTheProgrammesOfEachChannelAndSkipChannelsWithoutEpgId() {
        insert(
            ch("a", "A", added = "1", epg = "e1"), ch("b", "B", added = "2", epg = "e2"), ch("c", "C", added = "3", epg = ""),
            ch("d", "D", added = "4", epg = "null"),
        )
        insert(EPGModel(connectionId = 1, epg_channel_id = "e1", programme_title = "p1"),
            EPGModel(connectionId = 1, epg_channel_id = "e1", programme_title = "p2"))
        insert(EPGModelDescription(connectionId = 1, epg_channel_id = "e2", programme_title = "d1"))
        val b = request().liveTv()
        val epg = await { cb -> b.getRecentlyAddedEPG(10, false, false, cb) }!!
        // Channels C and D are skipped for their "" and "null" EPG ids. B is newer than A, and its
        // programme lives only in EPGModelDescription, so its EPGModel list is empty.
        assertEquals(listOf("B" to emptyList(), "A" to listOf("p1", "p2")),
            epg.map { it.liveChannelModel?.name to it.epgList!!.map { p -> p.programme_title } })
        val desc = await { cb -> b.getEPGGroupByEpgChannelId(1, false, false, cb) }
        // This query reads EPGModelDescription, and only B comes back, with d1.
        assertEquals(listOf("B" to listOf("d1")), desc.map { it.liveChannelModel?.name to it.epgDescList!!.map { p -> p.programme_title } })
    }

    @Test
    fun channelFromHistoryNeedsStreamAndCategoryOfTheConnection() {
        insert(ch("s1", "One", cat = "c1"), ch("s1", "Elsewhere", cat = "c1", conn = 2))
        val b = request().liveTv()
        // Connection 2's row with the same stream and category is not returned.
        assertEquals("One", await { cb -> b.getChannelFromHistory("s1", "c1", cb) }.name)
        // A category that does not match gives null, not an empty model.
        assertNull(await<LiveChannelModel?> { cb -> b.getChannelFromHistory("s1", "c2", cb) })
    }

    @Test
    fun favouriteHiddenAndParentalWritesChangeOnlyTheirRowsAndFlags() {
        insert(ch("a", "A"), ch("b", "B"), ch("c", "C", cat = "c2"), ch("a", "A", conn = 2))
        insert(
            CategoryModel(connectionId = 1, streamType = PSStreamType.LIVE, categoryId = "c1"),
            CategoryModel(connectionId = 1, streamType = PSStreamType.VOD, categoryId = "c1"),
        )
        val b = request().liveTv()
        fun favourites() = await { cb -> b.searchAndSortByFavorite("", PSSortOption.AtoZ, false, false, false, cb) }.names
        // a, b and c become favourites, then b is unset, which leaves A and C.
        done { b.setListFavouriteLiveChannel(listOf("a", "b", "c"), it) }
        done { b.updateFavourite("b", false, "B", it) }
        assertEquals(listOf("A", "C"), favourites())
        // The reset clears every favourite of the connection.
        done { b.resetFavouriteLiveChannel(it) }
        assertEquals(emptyList<String>(), favourites())

        done { b.updateHidden("c1", true, it) }
        done { b.updateHiddenLiveChannel("c", true, it) }
        done { b.updateHiddenLiveChannel("a", false, it) }
        // Rows in order a, b, c and connection 2's a. updateHidden hides c1's a and b, c is hidden
        // on its own, and a is then shown again; connection 2's row is untouched.
        assertEquals(listOf(false, true, true, false), rows(LiveChannelModel::class.java).map { it.hidden })

        val report = await<List<Any?>> { cb -> b.updateParentalControl("c1", true) { uid, cats, channels, error -> cb(listOf(uid, cats, channels, error)) } }
        // The callback reports connection uid 1, one category (the LIVE c1, not the VOD one), two
        // channels (a and b) and no error.
        assertEquals(listOf<Any?>(1L, 1, 2, null), report)
        assertEquals(listOf(true to true, false to false), rows(CategoryModel::class.java).map { it.hidden to it.parentalControl })
        assertEquals(listOf(true, true, false, false), rows(LiveChannelModel::class.java).map { it.parental_control })
    }

    @Test
    fun deleteRemovesOnlyTheConnectionsChannels() {
        insert(ch("a", "A"), ch("b", "B"), ch("a", "A", conn = 2))
        // This delete takes no callback, so the loop below polls the table for up to 10 s until
        // only connection 2's row is left.
        request().liveTv().deleteAllChannelsByConnectionId()
        val deadline = System.currentTimeMillis() + 10_000
        while (rows(LiveChannelModel::class.java).size > 1 && System.currentTimeMillis() < deadline) Thread.sleep(5)
        assertEquals(listOf(2L), rows(LiveChannelModel::class.java).map { it.connectionId })
    }
}
