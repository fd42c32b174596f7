package io.vod.neun

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A database of the 28 PSDatabase tables, as EntityTable creates them, without PSDatabase itself. */
abstract class SmallTestDb : RoomDatabase()

class SmallTestDb_Impl : SmallTestDb() {
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = EntityTable.TABLES.forEach { db.execSQL(it.createSql) }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

                    override fun onOpen(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
                }).build()
        )

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, *EntityTable.TABLES.filter { !it.fts }.map { it.name }.toTypedArray())

    override fun clearAllTables() = Unit
}

@RunWith(RobolectricTestRunner::class)
class SmallDaoTest {
    private lateinit var db: SmallTestDb

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SmallTestDb::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun profilesActivateRenameAndDelete() = runBlocking {
        val dao = UserProfileDao_Impl(db)
        dao.insertProfiles(listOf(UserProfileModel(uId = 1, profile_id = "a"), UserProfileModel(uId = 1, profile_id = "b", activate_profile = true)))
        dao.setActiveProfile("a", 1)
        assertEquals("a", dao.getActivatedUserProfile()?.profile_id)

        androidx.room.CoroutinesRoom.execute(db, true, RenameProfileCallable(dao, "Kids", "b", 1))
        androidx.room.CoroutinesRoom.execute(db, true, DeleteLocalEntryCallable(dao, "1234", "a", 1))
        val rows = androidx.room.CoroutinesRoom.execute(
            db, false, null, GetAllProfilesCallable(dao, SmallDaoSql.query("SELECT * FROM UserProfileModel ORDER BY profile_id"))
        )
        assertEquals(listOf("1234", null), rows.map { it.pin })
        assertEquals("Kids", rows[1].profile_name)

        dao.updatePlaybackPosition("b", 1)
        assertEquals(1, androidx.room.CoroutinesRoom.execute(db, false, null, CountProfilesCallable(dao, SmallDaoSql.query("SELECT COUNT(*) FROM UserProfileModel"))))
    }

    @Test
    fun historyMatchesProfileAndOrdersByLastWatch() = runBlocking {
        val dao = ContentHistoryDao_Impl(db)
        dao.insert(ContentHistoryModel(connectionId = 7, profileUId = 3, contentId = "s1", contentType = "series", episode = "e1", season = "1", lastWatchTime = 10))
        dao.insert(ContentHistoryModel(connectionId = 7, profileUId = 3, contentId = "s1", contentType = "series", episode = "e2", season = "1", lastWatchTime = 20))
        dao.insert(ContentHistoryModel(connectionId = 7, profileId = "p", contentId = "m1", contentType = "movie", lastWatchTime = 30))

        assertEquals(listOf("e2", "e1"), dao.getRecentlyWatched(7, 3, null, "series").map { it.episode })
        assertEquals("e2", dao.getHistoryBySeriesIdAndLastWatched(7, null, 3, "s1", "series")?.episode)
        assertEquals("m1", dao.getHistoryByMovieId(7, "p", 0, "m1")?.contentId)
        assertNull(dao.getHistoryByMovieId(7, null, 3, "m1"))
        assertTrue(dao.isEpisodeWatched(7, null, 3, "s1", "series", null, "e1"))
        assertFalse(dao.isSeasonWatched(7, null, 3, "s1", "series", "2"))

        val stored = dao.getHistoryByEpisodeId(7, null, 3, "e1")!!
        androidx.room.CoroutinesRoom.execute(db, true, UpdateHistoryCallable(dao, stored.copy(progress = 55)))
        assertEquals(55, dao.getHistoryByEpisodeId(7, null, 3, "e1")?.progress)
    }

    @Test
    fun categoryFlagsAndNames() = runBlocking {
        EntityTable.of(CategoryModel::class.java).insertAll(
            db, listOf(
                CategoryModel(connectionId = 1, streamType = PSStreamType.LIVE, categoryId = "2", categoryName = "B", categoryIndex = 0),
                CategoryModel(connectionId = 1, streamType = PSStreamType.LIVE, categoryId = "1", categoryName = "A", categoryIndex = 1),
                CategoryModel(connectionId = 1, streamType = PSStreamType.VOD, categoryId = "1", categoryName = "V", categoryIndex = 0),
            )
        )
        val dao = CategoryDao_Impl(db)
        dao.updateHiddenCategory(true, 1, "1", PSStreamType.LIVE)
        assertEquals(listOf("A"), dao.getHiddenCategories(1, PSStreamType.LIVE))
        assertEquals(listOf("2", "1"), dao.getCategoryCount(1, PSStreamType.LIVE, false, "DEFAULT", false).map { it.categoryId })
        assertEquals(listOf("2"), dao.getCategoryCount(1, PSStreamType.LIVE, true, "AtoZ", false).map { it.categoryId })
        dao.setParentalControlToCategoryModelByCategoryId(true, 1, "1", PSStreamType.VOD)
        val vod = dao.getCategoryCount(1, PSStreamType.VOD, false, "DEFAULT", false).single()
        assertTrue(vod.parentalControl && !vod.hidden)
    }

    /** A cloud reply with the field names of CategoryContentModel, standing in for CategoryContentResponse. */
    class Reply(val category_id: String?, val content_id: String?, val episode: Int?)

    @Test
    fun categoryContentsFromRepliesAndCustomCategoryReplace() = runBlocking {
        val contents = CategoryContentDao_Impl(db)
        contents.insertContents(listOf(Reply("c1", "x", 3), Reply("c2", "y", null)), 5, null, 9, 11)
        assertEquals(listOf("x"), contents.getCategoryContentList(9, 5, 0, "c1", null).map { it.content_id })
        assertEquals(3, contents.loadContents(9, 5, 11, null, null).first { it.content_id == "x" }.episode)
        assertTrue(contents.isContentExist("y", 5))
        HistoryDao_Impl(db).nativeCloudSyncDataNotifier(listOf(Reply("c2", "y", null)), null, "p")
        assertTrue(contents.isContentExist("y", 5))
        CategoryDao_Impl(db).deleteCategories(listOf(Reply("c2", "y", null)), null, 9)
        assertFalse(contents.isContentExist("y", 5))

        val custom = CustomCategoryDao_Impl(db)
        androidx.room.CoroutinesRoom.execute(db, true, CustomCategoryInsertCallable(custom, CustomCategoryModel(_id = "r1", connectionId = 5, profileUId = 9, customCategoryName = "old", modelData = "movie")))
        val uid = custom.getAllCategory(null, 9).single().uid
        custom.replaceCategories(listOf(mapOf("_id" to "r1", "category_name" to "new", "content_type" to "movie")), 5, 9)
        val replaced = custom.getMyCategories(null, 9, "movie").single()
        assertEquals(uid, replaced.uid)
        assertEquals("new", replaced.customCategoryName)
    }

    @Test
    fun smallStores() = runBlocking {
        val ratio = RatioInfoDao_Impl(db)
        assertFalse(ratio.isRatioExist(1, "movie", "9", "exo"))
        ratio.insertRatio(com.dorvobex.purplesdk.sdkmodels.entity_models.RatioInfoModel(connectionId = 1, streamType = "movie", streamId = "9", ratio = "16:9", playerType = "exo"))
        ratio.updateRatio(1, "movie", "9", "4:3", "exo")
        assertEquals("4:3", ratio.getSavedRatio(1, "movie", "9", "exo"))

        val refresh = RefreshDataDao_Impl(db)
        refresh.update(RefreshDataModel(connectionId = 1, streamType = PSStreamType.VOD, count = 2))
        refresh.insertContentDate(RefreshDataModel(connectionId = 1, streamType = PSStreamType.VOD, count = 5))
        assertEquals(5, refresh.isRefreshModelAvailable(1, PSStreamType.VOD).count)
        refresh.deleteByStreamType(1, PSStreamType.VOD)
        assertTrue(refresh.getRefreshModelList(1).isEmpty())

        val genre = GenreDao_Impl(db)
        genre.insert(1, null, "Fav", "movie", "m1")
        genre.insert(1, "p", "Fav", "movie", "m2")
        assertEquals(listOf("m1"), genre.getGenreContentIdsByStreamType(1, "movie", "Fav", null))
        genre.deleteGenre(1, "movie", "Fav", "p")
        assertEquals(listOf("m1"), genre.getAllGenreContentList(1, "movie", null).map { it.contentId })
        assertTrue(genre.getGenreContentListByGenre(1, "movie", "Fav", "p").isEmpty())
    }
}
