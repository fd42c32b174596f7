/*
 * Answers the category screens' queries on CategoryModel, VodModel and SeriesModel, and writes
 * each category's hidden and parental-control flags. Reads are built by SmallDaoSql.query and run
 * through CoroutinesRoom.execute outside a transaction with a cancellation signal, so cancelling
 * the calling coroutine can stop the query. Writes use the same call with inTransaction true.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

class CategoryDao_Impl(@JvmField val db: RoomDatabase) : CategoryDao {
    @JvmField
    val database: RoomDatabase = db

    /**
     * Shared by the three name queries: StringListCallable reads the statement's rows into a list
     * of strings.
     */
    private suspend fun names(sql: String, vararg args: Any?): List<String> =
        CoroutinesRoom.execute(db, false, createCancellationSignal(), StringListCallable(db, SmallDaoSql.query(sql, *args)))

    override suspend fun updateHiddenCategory(isHidden: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) {
        CoroutinesRoom.execute(db, true, UpdateCategoryHiddenCallable(this, isHidden, connectionId, categoryId, streamType))
    }

    override suspend fun setParentalControlToCategoryModelByCategoryId(isParentalControlOn: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) {
        CoroutinesRoom.execute(db, true, UpdateCategoryParentalControlCallable(this, isParentalControlOn, connectionId, categoryId, streamType))
    }

    override suspend fun deleteCategories(categories: List<*>, accountId: Any?, profileUId: Long) {
        CoroutinesRoom.execute(db, true, SmallDaoSql.deleteContents(db, categories, "profileUId", profileUId))
    }

    /**
     * Returns the matching rows, not a count. A true isExcludeHidden keeps only rows with hidden =
     * 0, and a true isCatchup keeps only rows with archive = 1. A false flag turns its CASE into
     * 1, so that flag filters nothing.
     */
    override suspend fun getCategoryCount(connectionId: Long, streamType: PSStreamType, isExcludeHidden: Boolean, sortType: String, isCatchup: Boolean): List<CategoryModel> {
        // sortType is bound three times, once per CASE. With "AtoZ" the first and third keys are
        // NULL for every row, so rows sort by categoryName ascending. A value matching none of the
        // three leaves every key NULL, so no order is set.
        val statement = SmallDaoSql.query(
            "SELECT * FROM CategoryModel WHERE connectionId = ? AND streamType = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE 1 END)" +
                " AND (CASE WHEN (?) THEN archive = 1 ELSE 1 END)" +
                " ORDER BY CASE WHEN (? = 'DEFAULT') THEN categoryIndex END ASC, CASE WHEN (? = 'AtoZ') THEN categoryName END ASC," +
                " CASE WHEN (? = 'ZtoA') THEN categoryName END DESC",
            connectionId, streamType, isExcludeHidden, isCatchup, sortType, sortType, sortType
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, CategoryModel::class.java))
    }

    override suspend fun getHiddenCategories(connectionId: Long, streamType: PSStreamType): List<String> =
        names("SELECT categoryName FROM CategoryModel WHERE connectionId = ? AND streamType = ? AND hidden = 1", connectionId, streamType)

    /**
     * GROUP BY returns each category name of the connection's movies once, for the asked
     * parental_control value.
     */
    override suspend fun getLockedCategories(connectionId: Long, isParentalControl: Boolean): List<String> =
        names(
            "SELECT category_name FROM VodModel WHERE connectionId = ? AND parental_control = ? GROUP BY category_name",
            connectionId, isParentalControl
        )

    override suspend fun getParentalSeriesCategory(connectionId: Long, isParentalControl: Boolean): List<String> =
        names(
            "SELECT category_name FROM SeriesModel WHERE connectionId = ? AND parental_control = ? GROUP BY category_name",
            connectionId, isParentalControl
        )

    override suspend fun setProfileId(profileId: String?, profileUId: Long, connectionId: Long) = Unit
}
