/*
 * Reads category-content rows for one saved connection: every query filters on
 * connectionInfoModel.uid. The list read runs in the given scope, delivers its result to a
 * callback on the main thread, and returns the Job so it can be cancelled. The two lookups run on
 * the caller's thread and return directly. They bind hand-written SQL against the DAO
 * implementation's database and read the cursor themselves, so their column names must stay in
 * step with CategoryContentModel's table.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.vod.neun.CategoryContentDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CategoryContentDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionInfoModel: ConnectionInfoModel
) {

    /**
     * If the Job is cancelled before the query ends, the switch to Main throws cancellation and
     * the callback is not called.
     */
    fun getCategoryContentListIds(categoryId: String?, categoryUId: Long, profileId: String?, profileUId: Long, onDbOperation: (localCategoryContent: List<CategoryContentModel>) -> Unit): Job {
        return scope.launch {

            // The DAO takes its arguments in a different order from this method: profileUId, then
            // the connection uid, categoryUId, categoryId and profileId.
            val localCategoryContent = psDatabase.categoryContentDao.getCategoryContentList(profileUId, connectionInfoModel.uid, categoryUId, categoryId, profileId)
            launchOnMain { onDbOperation(localCategoryContent) }
        }
    }


    /**
     * Blocks the calling thread. The database from PSDatabase.build() does not allow main-thread
     * queries, so call this from a background thread.
     */
    fun isContentExistInDB(contentId: String): Boolean {
        return psDatabase.categoryContentDao.isContentExist(contentId, connectionInfoModel.uid)
    }

    /**
     * Returns the first row for this content, in this connection, under the given profile, or
     * null. For example, profileId "p1" binds "p1" to parameters 3, 4 and 5, so only the first
     * branch can match, on profile_id = 'p1'. With profileId null, NULL is bound there, the first
     * branch fails, and the row must have profileUId equal to parameter 6. The cast to
     * CategoryContentDaoImpl reaches its db.
     */
    fun getCategoryIfExists(contentId: String, profileId: String?, profileUId: Long): CategoryContentModel? {
        val categoryContentDao = psDatabase.categoryContentDao as CategoryContentDaoImpl
        // Matches on profile_id when one is given, otherwise on profileUId
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM CategoryContentModel WHERE connectionId = ? AND content_id = ? AND ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?)) LIMIT 1",
            6
        )
        statement.bindLong(1, connectionInfoModel.uid)
        statement.bindString(2, contentId)
        // Each ? is a separate parameter, so profileId is bound three times, once for each place
        // the SQL names it.
        if (profileId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, profileId)
        }
        if (profileId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, profileId)
        }
        if (profileId == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, profileId)
        }
        // profileUId is always bound but decides the match only when profileId is null.
        statement.bindLong(6, profileUId)
        // Room's check that this blocking read is not made inside a suspending transaction.
        categoryContentDao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(categoryContentDao.db, statement, false, null)
        try {
            // Column positions are looked up by name, so these names must match
            // CategoryContentModel's columns.
            val uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid")
            val connectionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectionId")
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id")
            val categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id")
            val contentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_id")
            val contentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_type")
            val contentUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_url")
            val episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode")
            val seasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "season")
            val profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id")
            val imdbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imdb")
            val tmdbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tmdb")
            val profileUIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profileUId")
            val categoryUIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categoryUId")
            // With LIMIT 1 and no ORDER BY, SQLite decides which row comes back when several
            // match; no row gives null.
            return if (cursor.moveToFirst()) {
                // The arguments are positional and must follow CategoryContentModel's constructor
                // order. Nullable columns become null through isNull checks, while the four id
                // columns are read with getLong.
                CategoryContentModel(
                    cursor.getLong(uidIndex),
                    cursor.getLong(connectionIdIndex),
                    if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                    if (cursor.isNull(categoryIdIndex)) null else cursor.getString(categoryIdIndex),
                    if (cursor.isNull(contentIdIndex)) null else cursor.getString(contentIdIndex),
                    if (cursor.isNull(contentTypeIndex)) null else cursor.getString(contentTypeIndex),
                    if (cursor.isNull(contentUrlIndex)) null else cursor.getString(contentUrlIndex),
                    if (cursor.isNull(episodeIndex)) null else cursor.getInt(episodeIndex),
                    if (cursor.isNull(seasonIndex)) null else cursor.getInt(seasonIndex),
                    if (cursor.isNull(profileIdIndex)) null else cursor.getString(profileIdIndex),
                    if (cursor.isNull(imdbIndex)) null else cursor.getString(imdbIndex),
                    if (cursor.isNull(tmdbIndex)) null else cursor.getString(tmdbIndex),
                    cursor.getLong(profileUIdIndex),
                    cursor.getLong(categoryUIdIndex)
                )
            } else {
                null
            }
        } finally {
            // The cursor is closed and the statement released even when reading throws. release
            // hands the statement back to Room's pool, so it must not be used afterwards.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Uses the same filter and bindings as getCategoryIfExists but reads only category_id. null
     * means either no matching row or a matching row whose category_id is NULL; the caller cannot
     * tell these apart.
     */
    fun getCategoryIdIfExists(contentId: String, profileId: String?, profileUId: Long): String? {
        val categoryContentDao = psDatabase.categoryContentDao as CategoryContentDaoImpl
        // Matches on profile_id when one is given, otherwise on profileUId
        val statement = RoomSQLiteQuery.acquire(
            "SELECT category_id FROM CategoryContentModel WHERE connectionId = ? AND content_id = ? AND ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?)) LIMIT 1",
            6
        )
        statement.bindLong(1, connectionInfoModel.uid)
        statement.bindString(2, contentId)
        if (profileId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, profileId)
        }
        if (profileId == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, profileId)
        }
        if (profileId == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, profileId)
        }
        statement.bindLong(6, profileUId)
        categoryContentDao.db.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(categoryContentDao.db, statement, false, null)
        try {
            // Column 0 is category_id, the only column selected.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
