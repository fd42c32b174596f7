/*
 * Runs the cloud-history sync writes on the Room database, each as one write transaction through
 * CoroutinesRoom.execute. saveAll deletes and then inserts inside a single Callable, so both steps
 * share that transaction. The two other methods each run one DELETE whose arguments bind in
 * placeholder order.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import java.util.concurrent.Callable

class HistoryDao_Impl(@JvmField val db: RoomDatabase) : HistoryDao {
    override suspend fun saveAll(list: ArrayList<ContentHistoryModel>, psPlaylistId: String?, profileId: String?, uid: Long) {
        CoroutinesRoom.execute(db, true, Callable {
            // profileId is bound twice so that a null profileId matches rows whose profileId IS
            // NULL (a plain "= NULL" matches nothing), while a non-null one matches equal rows.
            UpdateCallable(
                db, "DELETE FROM ContentHistoryModel WHERE connectionId = ? AND (? IS NULL AND profileId IS NULL OR profileId = ?)",
                uid, profileId, profileId
            ).call()
            // Because the insert runs in the same transaction as the delete, a failing insert also
            // rolls back the delete and leaves the old history in place.
            InsertCallable(db, ContentHistoryModel::class.java, list).call()
        })
    }

    override suspend fun cloudSyncSetEmptyDeletedSync(historyIds: List<String>, userUid: Long, playlistId: String?, profileId: String) {
        // The ids are spread after the three fixed arguments, so binding follows the SQL:
        // connectionId, playlistId, profileId, then one id per placeholder.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db,
                "DELETE FROM ContentHistoryModel WHERE connectionId = ? AND playlistId = ? AND profileId = ? AND historyId IN (${SmallDaoSql.placeholders(historyIds.size)})",
                userUid, playlistId, profileId, *historyIds.toTypedArray()
            )
        )
    }

    override suspend fun nativeCloudSyncDataNotifier(nativeDataList: List<*>, playlistId: String?, profileId: String) {
        // Only "profile_id" and profileId are passed as the row filter; playlistId goes no
        // further.
        CoroutinesRoom.execute(db, true, SmallDaoSql.deleteContents(db, nativeDataList, "profile_id", profileId))
    }
}
