/*
 * Implements CategoryContentDao over Room, building its statements with SmallDaoSql. The list read
 * runs through CoroutinesRoom.execute with a cancellation signal, and the count read blocks on the
 * caller's thread. Both insert paths turn every non-null item into a CategoryContentModel and
 * insert the result in a transaction.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel

class CategoryContentDao_Impl(@JvmField val db: RoomDatabase) : CategoryContentDao {
    @JvmField
    val database: RoomDatabase = db

    override suspend fun getCategoryContentList(profileUId: Long, connectionId: Long, categoryUId: Long, categoryId: String?, profileId: String?): List<CategoryContentModel> {
        // Each nullable filter is bound three times. A non-null categoryId matches category_id,
        // and a null one falls back to categoryUId; profileId and profileUId work the same way.
        // For example, with categoryId null and categoryUId 7, only rows whose categoryUId is 7
        // match.
        val statement = SmallDaoSql.query(
            "SELECT * FROM CategoryContentModel WHERE connectionId = ?" +
                " AND ((? IS NOT NULL AND category_id = ?) OR (? IS NULL AND categoryUId = ?))" +
                " AND ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?))",
            connectionId, categoryId, categoryId, categoryId, categoryUId, profileId, profileId, profileId, profileUId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, CategoryContentModel::class.java))
    }

    override fun isContentExist(contentId: String, connectionId: Long): Boolean {
        val statement = SmallDaoSql.query("SELECT COUNT(*) FROM CategoryContentModel WHERE content_id = ? AND connectionId = ?", contentId, connectionId)
        // Room throws if this runs inside a suspending transaction, because the read below blocks.
        db.assertNotSuspendingTransaction()
        return CountCallable(db, statement).call() > 0
    }

    override suspend fun insertContents(contents: List<*>, connectionId: Long, profileId: String?, profileUId: Long, categoryUId: Long) {
        // Null entries are dropped, and each kept item has its connection, profile and category
        // columns replaced by the arguments.
        val models = contents.filterNotNull().map {
            SmallDaoSql.entity(it, CategoryContentModel::class.java).copy(
                connectionId = connectionId, profile_id = profileId, profileUId = profileUId, categoryUId = categoryUId
            )
        }
        CoroutinesRoom.execute(db, true, InsertCallable(db, CategoryContentModel::class.java, models))
    }

    override suspend fun saveContent(items: List<*>, userUid: Long, type: Any?, dbId: Long, groupId: Long) {
        val models = items.filterNotNull().map {
            // userUid becomes connectionId and dbId becomes categoryUId; the profile columns keep
            // whatever the conversion gave.
            SmallDaoSql.entity(it, CategoryContentModel::class.java).copy(connectionId = userUid, categoryUId = dbId)
        }
        CoroutinesRoom.execute(db, true, InsertCallable(db, CategoryContentModel::class.java, models))
    }

    override suspend fun finishSync(dbId: Long, userUid: Long, groupId: Long, playlistId: String, categoryType: String) = Unit
}
