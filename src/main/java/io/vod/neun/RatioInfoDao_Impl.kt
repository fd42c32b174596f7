/*
 * Runs the ratio queries as hand-bound SQL through CoroutinesRoom: reads go through the shared
 * callables with a cancellation signal, writes through InsertCallable and UpdateCallable, all
 * keyed on connectionId, streamType, streamId and playerType.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.RatioInfoModel

class RatioInfoDao_Impl(@JvmField val db: RoomDatabase) : RatioInfoDao {
    override suspend fun getSavedRatio(connectionId: Long, streamType: String, streamId: String, playerType: String): String? {
        val statement = SmallDaoSql.query(
            "SELECT ratio FROM RatioInfoModel WHERE connectionId = ? AND streamType = ? AND streamId = ? AND playerType = ? LIMIT 1",
            connectionId, streamType, streamId, playerType
        )
        // No row, or a NULL ratio that StringListCallable skips, yields null.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), StringListCallable(db, statement)).firstOrNull()
    }

    override suspend fun insertRatio(ratioInfoModel: RatioInfoModel) {
        // Uses InsertCallable's default REPLACE conflict handling.
        CoroutinesRoom.execute(db, true, InsertCallable(db, RatioInfoModel::class.java, listOf(ratioInfoModel)))
    }

    override suspend fun isRatioExist(connectionId: Long, streamType: String, streamId: String, playerType: String): Boolean {
        val statement = SmallDaoSql.query(
            "SELECT COUNT(*) FROM RatioInfoModel WHERE connectionId = ? AND streamType = ? AND streamId = ? AND playerType = ?",
            connectionId, streamType, streamId, playerType
        )
        // COUNT(*) returns one row, so any count above zero, such as 2 duplicate rows, reads as
        // true.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), CountCallable(db, statement)) > 0
    }

    override suspend fun updateRatio(connectionId: Long, streamType: String, streamId: String, ratio: String, playerType: String) {
        // Ratio binds first, then the four keys in WHERE order; the changed-row count is
        // discarded, so no matching row is a silent no-op.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db, "UPDATE RatioInfoModel SET ratio = ? WHERE connectionId = ? AND streamType = ? AND streamId = ? AND playerType = ?",
                ratio, connectionId, streamType, streamId, playerType
            )
        )
    }
}
