/*
 * Runs each RefreshDataDao query through Room's CoroutinesRoom.execute on the database it is
 * given. The delete and the insert run inside a transaction. The two reads run outside one and
 * carry a cancellation signal, so cancelling the calling coroutine can cancel the query.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

class RefreshDataDao_Impl(@JvmField val db: RoomDatabase) : RefreshDataDao {
    override suspend fun deleteByStreamType(connectionId: Long, streamType: PSStreamType) {
        // The true flag runs the delete in a transaction; the two arguments fill the two
        // placeholders in the order given.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(db, "DELETE FROM RefreshDataModel WHERE connectionId = ? AND streamType = ?", connectionId, streamType)
        )
    }

    override suspend fun getRefreshModelList(connectionInfoId: Long): List<RefreshDataModel> {
        // SmallDaoSql.query acquires the statement and binds connectionInfoId as a long.
        val statement = SmallDaoSql.query("SELECT * FROM RefreshDataModel WHERE connectionId = ?", connectionInfoId)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, RefreshDataModel::class.java))
    }

    override suspend fun isRefreshModelAvailable(connectionInfoId: Long, streamType: PSStreamType): RefreshDataModel {
        // LIMIT 1 keeps at most one row. SingleEntityCallable throws IllegalStateException when
        // there is none, so a caller must catch it to learn that the pair is missing.
        // SmallDaoSql.bind writes streamType as its enum name when it is an enum, else as its
        // toString.
        val statement = SmallDaoSql.query("SELECT * FROM RefreshDataModel WHERE connectionId = ? AND streamType = ? LIMIT 1", connectionInfoId, streamType)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), SingleEntityCallable(db, statement, RefreshDataModel::class.java))
    }

    override suspend fun insert(refreshDataModel: RefreshDataModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, RefreshDataModel::class.java, listOf(refreshDataModel)))
    }
}
