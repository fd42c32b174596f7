/*
 * Checks the VOD store's queries on a test database: search, sort, category and genre filters,
 * favourites, hidden and parental control, and kids-profile and profile scoping. It also covers
 * paging, counts, name and keyword lookups, and deletion by connection. Movies are built with
 * movie(), whose defaults put a movie on connection 1 in category c1 with empty strings for most
 * text fields. Each test seeds rows, calls the store through request().vod() with await or done,
 * and compares stream ids or the table contents read through movies() and rows().
 */
package com.dorvobex.purplesdk.sdkdatabase

import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The VOD queries of getDb().vod(). */
class VodQueriesTest : DatabaseTest() {
    /**
     * The name defaults to the id, and category_name is built from the category id as cat followed
     * by that id.
     */
    private fun movie(
        id: String, name: String = id, num: Int = 0, added: String = "", year: String = "", rating: String = "",
        genre: String = "", category: String = "c1", cert: String = "", favourite: Boolean = false,
        hidden: Boolean = false, keyword: String = "", connectionId: Long = 1, profileId: String? = null, profileUId: Long = 0,
    ) = VodModel(
        connectionId = connectionId, stream_id = id, name = name, num = num, added = added, year = year, rating = rating,
        genre = genre, category_id = category, category_name = "cat $category", certification_country = cert,
        favourite = favourite, hidden = hidden, content_keyword = keyword, profileId = profileId, profileUId = profileUId,
    )

    private fun movies() = rows(VodModel::class.java)

    /**
     * A null list maps to no ids, so a null answer and an empty one compare alike.
     */
    private fun ids(list: List<VodModel>?) = list.orEmpty().map { it.stream_id }

    @Test
    fun searchAndSortFindsTheConnectionsMoviesWhoseNameHoldsTheQuery() {
        // Star Wars and Dark Star match star whatever their case; Alien has no match and Star Trek
        // is on connection 2.
        insert(
            movie("1", "Star Wars"), movie("2", "Dark Star"), movie("3", "Alien"),
            movie("4", "Star Trek", connectionId = 2),
        )
        val list = await { cb -> request().vod().searchAndSort("star", PSSortOption.AtoZ, false, 10, cb) }
        // A to Z puts Dark Star before Star Wars.
        assertEquals(listOf("2", "1"), ids(list))
    }

    @Test
    fun everySortOrdersByItsColumnAndTheLimitCutsTheSortedList() {
        // a, b and c rank differently on num, added, year and rating.
        insert(
            movie("a", "Beta", num = 2, added = "300", year = "2001", rating = "5.5"),
            movie("b", "Alpha", num = 3, added = "100", year = "2010", rating = "9.1"),
            movie("c", "Gamma", num = 1, added = "200", year = "1999", rating = "3.0"),
        )
        val vod = request().vod()
        // Traced: DEFAULT is num ascending (c1, a2, b3), RECENTLY_ADDED is added descending (a300,
        // c200, b100), RELEASE_DATE is year descending (b2010, a2001, c1999) and RATING is rating
        // descending (b9.1, a5.5, c3.0).
        val expected = mapOf(
            PSSortOption.DEFAULT to listOf("c", "a", "b"), PSSortOption.RECENTLY_ADDED to listOf("a", "c", "b"),
            PSSortOption.RELEASE_DATE to listOf("b", "a", "c"), PSSortOption.AtoZ to listOf("b", "a", "c"),
            PSSortOption.ZtoA to listOf("c", "a", "b"), PSSortOption.RATING to listOf("b", "a", "c"),
        )
        // All three movies are in c1, so the plain search, the category query and the combined
        // query must agree on each order.
        expected.forEach { (sort, order) ->
            assertEquals(sort.name, order, ids(await { cb -> vod.searchAndSort("", sort, false, 10, cb) }))
            assertEquals(sort.name, order, ids(await { cb -> vod.searchAndSortByCategory("c1", "", "", sort, false, cb) }))
            assertEquals(sort.name, order, ids(await { cb -> vod.getVodSearchAndSort("", "c1", "", sort, false, 10, cb) }))
        }
        // The limit of 2 applies after sorting, keeping Alpha and Beta.
        assertEquals(listOf("b", "a"), ids(await { cb -> vod.searchAndSort("", PSSortOption.AtoZ, false, 2, cb) }))
    }

    @Test
    fun categoryAndGenreFiltersAndTheGroupedCategories() {
        // Movie 1 stores its genres as the single text Action, Drama.
        insert(
            movie("1", "A", genre = "Action, Drama", category = "c1"), movie("2", "B", genre = "Comedy", category = "c1"),
            movie("3", "C", genre = "Action", category = "c2"),
        )
        val vod = request().vod()
        assertEquals(listOf("1", "2"), ids(await { cb -> vod.searchAndSortByCategory("c1", "", PSSortOption.AtoZ, false, cb) }))
        // with a category the genre is not looked at; without one the genre is
        assertEquals(listOf("1", "2"), ids(await { cb -> vod.searchAndSortByCategory("c1", "", "action", PSSortOption.AtoZ, false, cb) }))
        // Lower-case action matches both Action, Drama and Action and leaves out Comedy.
        assertEquals(listOf("1", "3"), ids(await { cb -> vod.searchAndSortByCategory("", "", "action", PSSortOption.AtoZ, false, cb) }))
        assertEquals(listOf("1", "3"), ids(await { cb -> vod.getVodSearchAndSort("", "", "action", PSSortOption.AtoZ, false, 10, cb) }))
        val groups = await { cb -> vod.searchAndSortCategory("", PSSortOption.AtoZ, false, cb) }
        // The grouped query counts movies per category: two in c1 and one in c2.
        assertEquals(mapOf("c1" to 2, "c2" to 1), groups.associate { it.category_id to it.channel_count_per_group })
        // The genre groups are the distinct stored strings, not split at commas.
        assertEquals(setOf("Action, Drama", "Comedy", "Action"), await { cb -> vod.getVodGenreGroup(false, cb) }.map { it.genre }.toSet())
        // Limited to stream id 3, the only genre group is that movie's Action.
        assertEquals(listOf("Action"), await { cb -> vod.getVodGenreGroupByPreIds(listOf("3"), PSSortOption.DEFAULT, false, cb) }.map { it.genre })
    }

    @Test
    fun favouritesAreSetPerStreamCountedListedAndResetWithoutTouchingHidden() {
        // C starts as a favourite; A and B are Drama.
        insert(movie("1", "A", genre = "Drama"), movie("2", "B", genre = "Drama"), movie("3", "C", favourite = true))
        val vod = request().vod()
        done { cb -> vod.updateFavourite("1", true, cb) }
        // Only movie 1 changes, C stays a favourite, and no hidden flag is set.
        assertEquals(listOf(true, false, true), movies().map { it.favourite })
        assertEquals(listOf(false, false, false), movies().map { it.hidden })
        assertEquals(listOf("1", "3"), ids(await { cb -> vod.searchAndSortByFavorite("", PSSortOption.AtoZ, false, cb) }))
        // The Drama filter on favourites keeps only A: B is not a favourite and C is not Drama.
        assertEquals(listOf("1"), ids(await { cb -> vod.getVodSearchAndSortByFavorite("", "drama", PSSortOption.AtoZ, false, cb) }))
        assertEquals(2L, await { cb -> vod.getFavoriteCount(false, cb) })
        assertEquals(1L, await { cb -> vod.getFavoriteVodCount("", "drama", false, cb) })
        done { cb -> vod.resetFavouriteVod(cb) }
        assertEquals(0L, await { cb -> vod.getFavoriteCount(false, cb) })
    }

    @Test
    fun hiddenCategoriesDropOutOnlyWhenHiddenIsExcludedAndParentalControlMarksTheCategory() {
        insert(movie("1", "A", category = "c1"), movie("2", "B", category = "c2"))
        val vod = request().vod()
        // Hides category c1, which reaches movie 1 through its category.
        done { cb -> vod.updateHidden("c1", true, cb) }
        assertEquals(listOf("2"), ids(await { cb -> vod.searchAndSort("", PSSortOption.AtoZ, true, 10, cb) }))
        assertEquals(listOf("1", "2"), ids(await { cb -> vod.searchAndSort("", PSSortOption.AtoZ, false, 10, cb) }))
        // A lookup that leaves out hidden rows finds nothing, while one that includes them returns
        // movie A.
        assertNull(await { cb -> vod.getMovieByStreamId("1", true, cb) })
        assertEquals("A", await { cb -> vod.getMovieByStreamId("1", false, cb) }?.name)
        assertEquals(1L, await { cb -> vod.searchAndSortCount("", true, cb) })
        done { cb -> vod.updateParentalControl("c2", true, cb) }
        // Only movie 2, in c2, is marked.
        assertEquals(listOf(false, true), movies().map { it.parental_control })
    }

    @Test
    fun aKidsProfileSeesItsCertificateOnlyAndEveryProfileOnlyItsOwnRows() {
        // The active kids profile is p1, with uId 5 and certificate PG.
        insert(UserProfileModel(uId = 5, profile_id = "p1", activate_profile = true, is_kids_profile = true, selected_certificate = "PG"))
        // Only movie 1 belongs to p1 and carries PG: movie 2 has R and movie 3 belongs to p2.
        // Movie 4 has uId 5 but no profile id, and it does not match while the active profile's id
        // is p1.
        insert(
            movie("1", "A", cert = "PG", profileId = "p1"), movie("2", "B", cert = "R", profileId = "p1"),
            movie("3", "C", cert = "PG", profileId = "p2"), movie("4", "D", cert = "PG", profileUId = 5),
        )
        val vod = request().vod()
        assertEquals(listOf("1"), ids(await { cb -> vod.searchAndSort("", PSSortOption.AtoZ, false, 10, cb) }))
        // Here 10 is the limit and 0 the offset.
        assertEquals(listOf("1"), ids(await { cb -> vod.searchAndSortPage(10, 0, "", PSSortOption.AtoZ, false, cb) }))
        assertEquals(listOf("1"), ids(await { cb -> vod.getRecentlyAdded(10, false, cb) }))
        assertEquals(1L, await { cb -> vod.searchAndSortByCategoryCount("c1", "", false, cb) })
        // a certificate of UNKNOWN lets rows without a certificate through
        db.openHelper.writableDatabase.execSQL("UPDATE UserProfileModel SET selected_certificate = 'UNKNOWN'")
        db.openHelper.writableDatabase.execSQL("UPDATE VodModel SET certification_country = '' WHERE stream_id = '2'")
        // Under UNKNOWN the PG movie 1 drops out, and movie 2, whose certificate is now empty, is
        // the only one returned.
        assertEquals(listOf("2"), ids(await { cb -> vod.searchAndSort("", PSSortOption.AtoZ, false, 10, cb) }))
    }

    @Test
    fun pagesStartAtTheGivenRowAndTheCountsAgreeWithTheFilters() {
        // Movies 1 to 5 have num 1 to 5 and are all in c1; the even ones are Drama and the odd
        // ones Comedy.
        insert(*(1..5).map { movie("$it", "Movie $it", num = it, genre = if (it % 2 == 0) "Drama" else "Comedy") }.toTypedArray())
        // Movie 6 is hidden and in c2, and its name does not contain movie.
        insert(movie("6", "Other", num = 6, category = "c2", hidden = true))
        val vod = request().vod()
        // Two rows at offset 2, in num order, are 3 and 4.
        assertEquals(listOf("3", "4"), ids(await { cb -> vod.searchAndSortPage(2, 2, "movie", PSSortOption.DEFAULT, false, cb) }))
        assertEquals(listOf("3", "4"), ids(await { cb -> vod.searchAndSortByCategoryPage("c1", 2, 2, "", PSSortOption.DEFAULT, false, cb) }))
        // With an empty category and the genre drama, the rows from offset 0 are 2 and 4.
        assertEquals(listOf("2", "4"), ids(await { cb -> vod.searchAndSortByCategoryPage("", 2, 0, "", "drama", PSSortOption.DEFAULT, false, cb) }))
        // Offset 4 into the five c1 movies leaves only 5.
        assertEquals(listOf("5"), ids(await { cb -> vod.getVodSearchAndSortPage(2, 4, "", "c1", "", PSSortOption.DEFAULT, false, cb) }))
        assertEquals(5L, await { cb -> vod.searchAndSortCount("movie", false, cb) })
        // Leaving out hidden rows counts 5 of the 6 rows.
        assertEquals(5L, await { cb -> vod.searchAndSortCount("", true, cb) })
        assertEquals(2L, await { cb -> vod.getAllVodContentCount("", "drama", false, cb) })
        // Comedy matches 1, 3 and 5.
        assertEquals(3L, await { cb -> vod.getVodContentCount("", "", "comedy", false, cb) })
        assertEquals(1L, await { cb -> vod.getVodContentCount("c2", "", "", false, cb) })
        // c2's only movie is hidden, so leaving out hidden rows counts zero.
        assertEquals(0L, await { cb -> vod.searchAndSortByCategoryCount("c2", "", "", true, cb) })
    }

    @Test
    fun lookupsByNameIdYearAndStreamAndKeywordSearches() {
        // Three Heat movies, the third on connection 2; only movie 1 has a content keyword.
        insert(
            movie("1", "Heat", year = "1995", keyword = "crime heist"), movie("2", "Heat", year = "1986"),
            movie("3", "Xxx Night", added = "9"), movie("4", "Heat", connectionId = 2),
        )
        // Keyword rows for streams 1 and 2 on connection 1, plus heist again on connection 2.
        insert(
            VodKeywordFts(1, "1", "k1", "heist", 1), VodKeywordFts(1, "1", "k2", "crime", 2),
            VodKeywordFts(1, "2", "k3", "heat wave", 3), VodKeywordFts(2, "4", "k4", "heist", 4),
        )
        // movie() takes no tmdb argument, so movie 2's tmdb id is set directly.
        db.openHelper.writableDatabase.execSQL("UPDATE VodModel SET tmdb_id = 't2' WHERE stream_id = '2'")
        val vod = request().vod()
        assertEquals(listOf("1", "2"), ids(await { cb -> vod.getMovieListByName("Heat", cb) }))
        // The name Heat with tmdb id t2 picks movie 2, and the year 1995 picks movie 1.
        assertEquals("2", await { cb -> vod.getMovieByNameAndId("Heat", "t2", cb) }?.stream_id)
        assertEquals("1", await { cb -> vod.getMovieByNameAndYear("Heat", "1995", cb) }?.stream_id)
        assertNull(await { cb -> vod.getMovieByName("Nothing", cb) })
        // Only movie 1's content keyword contains heist.
        assertEquals(listOf("1"), ids(await { cb -> vod.searchAndSortWithKeyword("", PSSortOption.AtoZ, false, 10, "heist", cb) }))
        // hei matches heist once; the connection 2 copy is left out.
        assertEquals(listOf("heist"), await { cb -> vod.getKeyword("hei", 10, cb) }.map { it.keywordName })
        // The keywords on connection 1 that contain e are heist, crime and heat wave; one row at
        // offset 1 gives crime.
        assertEquals(listOf("crime"), await { cb -> vod.getKeywordPaged(1, 1, "e", cb) }.map { it.keywordName })
        // The random lists keep to connection 1's three keywords and three movies.
        assertEquals(3, await { cb -> vod.getRandomKeyword(10, cb) }?.size)
        assertEquals(3, await { cb -> vod.getRandomMovies(10, cb) }.size)
        // recently added leaves out adult-looking names
        assertEquals(setOf("1", "2"), ids(await { cb -> vod.getRecentlyAddedScopeOff(10, false, cb) }).toSet())
    }

    @Test
    fun deletingByConnectionRemovesItsMoviesAndKeywordsOnly() {
        insert(movie("1"), movie("2", connectionId = 2))
        insert(VodKeywordFts(1, "1", "k1", "a", 1), VodKeywordFts(2, "2", "k2", "b", 2))
        // The call takes no arguments and finishes asynchronously, so both tables are polled every
        // 5 ms for up to 10 s. If the deadline passes, the assertions below fail instead.
        request().vod().deleteAllVodByConnectionId()
        fun keywords() = rows(VodKeywordFts::class.java)
        val deadline = System.currentTimeMillis() + 10_000
        while ((movies().size != 1 || keywords().size != 1) && System.currentTimeMillis() < deadline) Thread.sleep(5)
        // Connection 1's movie and keyword are gone, while connection 2's remain.
        assertEquals(listOf(2L), movies().map { it.connectionId })
        assertEquals(listOf("b"), keywords().map { it.keywordName })
    }
}
