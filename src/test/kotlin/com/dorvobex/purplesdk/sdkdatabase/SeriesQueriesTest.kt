/*
 * Checks the series store's search, sort, filter, favourite, hidden, parental-control,
 * kids-profile, paging, count and lookup queries on a test database. Rows are made with s(), whose
 * defaults place a Drama series in category c1 on connection 1, so each test states only the
 * fields its query reads. Answers come back through await and done, and table state is read with
 * rows. Several tests seed connection 2 rows to show that the queries keep to connection 1.
 */
package com.dorvobex.purplesdk.sdkdatabase

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The series queries of SeriesDaoBuilder, through request().series(). */
class SeriesQueriesTest : DatabaseTest() {
    /**
     * The added argument fills last_modified, which the recently added sort and list read.
     */
    private fun s(
        id: String, name: String, cat: String = "c1", genre: String = "Drama", num: Int = 0, added: String = "0",
        year: String = "0", rating: String = "0", cert: String = "", fav: Boolean = false, hidden: Boolean = false,
        tmdb: String? = null, released: String? = null, conn: Long = 1,
    ) = SeriesModel(
        connectionId = conn, series_id = id, name = name, category_id = cat, genre = genre, num = num,
        last_modified = added, year = year, rating = rating, certification_country = cert, favourite = fav,
        hidden = hidden, tmdb_id = tmdb, releaseDate = released,
    )

    private val List<SeriesModel>.names get() = map { it.name }

    @Test
    fun searchAndSortFindsTheConnectionsSeriesWhoseNameContainsTheQuery() {
        // The lower-case query matches Star Wars and war games whatever their case. Peace has no
        // match, and War elsewhere is on connection 2.
        insert(s("1", "Star Wars"), s("2", "Peace"), s("3", "war games"), s("4", "War elsewhere", conn = 2))
        val list = await { cb -> request().series().searchAndSort("war", PSSortOption.AtoZ, false, 10, cb) }
        assertEquals(listOf("Star Wars", "war games"), list.names)
    }

    @Test
    fun eachSortTypeOrdersByItsColumn() {
        // Each row ranks differently on num, last_modified, year and rating, so every sort yields
        // a distinct order.
        insert(
            s("1", "B", num = 2, added = "3", year = "1", rating = "2", fav = true),
            s("2", "C", num = 1, added = "1", year = "3", rating = "1", fav = true),
            s("3", "A", num = 3, added = "2", year = "2", rating = "3", fav = true),
        )
        // Traced: DEFAULT is num ascending (C1, B2, A3), RECENTLY_ADDED is last_modified
        // descending (B3, A2, C1), RELEASE_DATE is year descending (C3, A2, B1) and RATING is
        // rating descending (A3, B2, C1).
        val expected = mapOf(
            PSSortOption.DEFAULT to "CBA", PSSortOption.RECENTLY_ADDED to "BAC", PSSortOption.RELEASE_DATE to "CAB",
            PSSortOption.AtoZ to "ABC", PSSortOption.ZtoA to "CBA", PSSortOption.RATING to "ABC",
        )
        for ((sort, order) in expected) {
            val list = await { cb -> request().series().searchAndSort("", sort, false, 10, cb) }
            assertEquals(sort.name, order, list.names.joinToString(""))
        }
        // the favourite list also knows newest / oldest first, by num
        val newest = await { cb -> request().series().searchAndSortByFavorite("", PSSortOption.NEWEST_TO_OLDEST, false, cb) }
        val oldest = await { cb -> request().series().searchAndSortByFavorite("", PSSortOption.OLDEST_TO_NEWEST, false, cb) }
        // Newest to oldest gives num 1, 2, 3 and oldest to newest the reverse; all three rows are
        // favourites, so none drop out.
        assertEquals("CBA", newest.names.joinToString(""))
        assertEquals("ABC", oldest.names.joinToString(""))
    }

    @Test
    fun categoryGenreAndFavouriteFilters() {
        insert(s("1", "One", cat = "c1"), s("2", "Two", cat = "c2", genre = "Crime"), s("3", "Three", cat = "c2"))
        val series = request().series()
        // The category filter keeps c2's Three and Two, and the empty genre adds no genre filter.
        val inC2 = await { cb -> series.getSeriesSearchAndSort("", "c2", "", PSSortOption.AtoZ, false, 10, cb) }
        assertEquals(listOf("Three", "Two"), inC2.names)
        // With an empty category, the partial genre Dram matches the Drama rows One and Three but
        // not the Crime row.
        val inAll = await { cb -> series.getSeriesSearchAndSort("", "", "Dram", PSSortOption.AtoZ, false, 10, cb) }
        assertEquals(listOf("One", "Three"), inAll.names)
        // with no category the category query goes by genre
        val byGenre = await { cb -> series.searchAndSortByCategory("", "", "Crim", PSSortOption.AtoZ, false, cb) }
        assertEquals(listOf("Two"), byGenre.names)

        done { cb -> series.updateFavourite("2", true, cb) }
        assertEquals(listOf("Two"), await { cb -> series.searchAndSortByFavorite("", PSSortOption.AtoZ, false, cb) }.names)
        // The count shows the one favourite after the update and zero after the reset.
        assertEquals(1L, await { cb -> series.getFavoriteSeriesCount("", "", false, cb) })
        done { cb -> series.resetFavouriteSeries(cb) }
        assertEquals(0L, await { cb -> series.getFavoriteSeriesCount("", "", false, cb) })
    }

    @Test
    fun hiddenAndParentalControlGoByCategoryAndStreamType() {
        // Four series spread over c1 and c2, one of them on connection 2, plus category rows in
        // which c1 exists for both series and VOD.
        insert(s("1", "One", cat = "c1"), s("2", "Two", cat = "c1"), s("3", "Three", cat = "c2"), s("4", "Four", cat = "c1", conn = 2))
        insert(
            CategoryModel(connectionId = 1, streamType = PSStreamType.SERIES, categoryId = "c1"),
            CategoryModel(connectionId = 1, streamType = PSStreamType.VOD, categoryId = "c1"),
            CategoryModel(connectionId = 1, streamType = PSStreamType.SERIES, categoryId = "c2"),
        )
        val series = request().series()
        // Hides category c1 for series only. Both connection 1 c1 rows and the series category row
        // flip, while the connection 2 series and the VOD category with the same id stay visible.
        done { cb -> series.updateHidden("c1", true, cb) }
        // Passing true leaves out hidden rows, so c1 counts 0; passing false counts both.
        assertEquals(0L, await { cb -> series.searchAndSortByCategoryCount("c1", "", "", true, cb) })
        assertEquals(2L, await { cb -> series.searchAndSortByCategoryCount("c1", "", "", false, cb) })
        assertEquals(listOf("Three"), await { cb -> series.searchAndSort("", PSSortOption.AtoZ, true, 10, cb) }.names)
        assertEquals(listOf(true, true, false, false), rows(SeriesModel::class.java).map { it.hidden })
        assertEquals(listOf(true, false, false), rows(CategoryModel::class.java).map { it.hidden })

        // Parental control marks the c2 series row and the c2 series category and leaves the rest
        // false.
        done { cb -> series.updateParentalControl("c2", true, cb) }
        assertEquals(listOf(false, false, true, false), rows(SeriesModel::class.java).map { it.parental_control })
        assertEquals(listOf(false, false, true), rows(CategoryModel::class.java).map { it.parentalControl })
    }

    @Test
    fun aKidsProfileSeesOnlyItsCertificate() {
        // Kids show and Adult show both carry PG, Grown show has R and Unrated show has none; the
        // added values set the recently added order.
        insert(
            s("1", "Kids show", cert = "PG", added = "1"), s("2", "Grown show", cert = "R", added = "2"),
            s("3", "Unrated show", cert = "", added = "3"), s("4", "Adult show", cert = "PG", added = "4"),
        )
        val series = request().series()
        // No profile exists yet, so all four rows are returned.
        assertEquals(4, await { cb -> series.searchAndSort("", PSSortOption.AtoZ, false, 10, cb) }.size)
        // An active kids profile with certificate PG now filters the lists.
        insert(UserProfileModel(uId = 0, activate_profile = true, is_kids_profile = true, selected_certificate = "PG"))
        // the recently added list also leaves out adult names
        assertEquals(listOf("Kids show"), await { cb -> series.getRecentlyAdded(10, false, cb) }.names)
        db.openHelper.writableDatabase.execSQL("UPDATE UserProfileModel SET selected_certificate = 'UNKNOWN'")
        // With the certificate set to UNKNOWN, only the row with an empty certificate is returned.
        assertEquals(listOf("Unrated show"), await { cb -> series.getRandomSeries(10, cb) }.names)
    }

    @Test
    fun pagingTakesPageIndexAsOffsetAndCountsFollowTheFilters() {
        // Show 0 to Show 4 have num 0 to 4; 0 and 1 are in c1, 2 to 4 are in c2, and Show 4 is
        // hidden.
        insert(*Array(5) { s("$it", "Show $it", num = it, cat = if (it < 2) "c1" else "c2", hidden = it == 4) })
        insert(*Array(3) { SeriesKeywordFts(connectionId = 1, keywordName = "k$it") })
        val series = request().series()
        // Two rows at offset 2, taken in num order, skip Show 0 and Show 1.
        val page = await { cb -> series.searchAndSortPage(2, 2, "", PSSortOption.DEFAULT, false, cb) }
        assertEquals(listOf("Show 2", "Show 3"), page.names)
        // One keyword at offset 2 among k0, k1 and k2 is k2.
        assertEquals(listOf("k2"), await { cb -> series.getKeywordPaged(1, 2, "k", cb) }.map { it.keywordName })

        assertEquals(5L, await { cb -> series.searchAndSortCount(onDbOperation = cb) })
        // Leaving out hidden rows drops Show 4, so 4 of the 5 are counted.
        assertEquals(4L, await { cb -> series.searchAndSortCount("Show", true, cb) })
        assertEquals(4L, await { cb -> series.getAllSeriesContentCount("", "", true, cb) })
        assertEquals(2L, await { cb -> series.getSeriesContentCount("c1", "", "", true, cb) })
        // c2 holds three rows; with hidden rows included, the hidden Show 4 counts too.
        assertEquals(3L, await { cb -> series.getSeriesContentCount("c2", "", "", false, cb) })
    }

    @Test
    fun lookupsByNameReleaseDateTmdbAndSeriesIdAndTheLogoUpdate() {
        // Lost: Season 1 and Lost differ in name and release date; the third row is hidden.
        insert(
            s("10", "Lost: Season 1", released = "2004", tmdb = "t1"), s("11", "Lost", released = "2010"),
            s("12", "Hidden one", hidden = true),
        )
        val series = request().series()
        // The exact name Lost picks series 11 rather than the longer name.
        assertEquals("11", await { cb -> series.getSeriesByName("Lost", cb) }!!.series_id)
        // Lost Season still finds Lost: Season 1 despite the colon, narrowed by the release date
        // 2004.
        assertEquals("10", await { cb -> series.getSeriesByNameReleaseDate("Lost Season", "2004", cb) }!!.series_id)
        assertEquals("10", await { cb -> series.searchSeriesByTMDB("t1", cb) }!!.series_id)
        assertNull(await { cb -> series.searchSeriesByTMDB("t2", cb) })
        assertEquals("10", await { cb -> series.searchSeriesIDByTMDB("t1", cb) })
        // With hidden rows left out, the hidden series is not found; with them included, it is.
        assertNull(await { cb -> series.getSeriesBySeriesId("12", true, cb) })
        assertEquals("Hidden one", await { cb -> series.getSeriesBySeriesId("12", false, cb) }!!.name)

        // Only the first inserted row takes the logo; the other two keep null.
        done { cb -> series.updateTmdbLogo(1, "logo.png", cb) }
        assertEquals(listOf("logo.png", null, null), rows(SeriesModel::class.java).map { it.tmdbLogo })
    }
}
