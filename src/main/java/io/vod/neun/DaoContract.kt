package io.vod.neun

import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** What VodModelDao implements. */
interface DaoContract : VodDao

/**
 * The bodies VodModelDao runs inside RoomDatabase.withTransaction for getAllModelsByIds,
 * deleteModelsByIds, searchKeywords and updateModel.
 */
object DaoContractDefaults {
    /** The models of the connection whose stream_id is in streamIds. */
    @JvmStatic
    suspend fun getAllModelsByIds(dao: VodModelDao, streamIds: List<String?>, connectionId: Long): List<VodModel> {
        val sql = newStringBuilder().append("SELECT * FROM VodModel WHERE connectionId = ? AND stream_id IN (")
        appendPlaceholders(sql, streamIds.size)
        val statement = RoomSQLiteQuery.acquire(sql.append(")").toString(), streamIds.size + 1)
        statement.bindLong(1, connectionId)
        streamIds.forEachIndexed { i, id -> if (id == null) statement.bindNull(i + 2) else statement.bindString(i + 2, id) }
        return EntityListCallable(dao.database, statement, VodModel::class.java).call()
    }

    /** Deletes the rows whose uid is in uids; returns the rows deleted. */
    @JvmStatic
    suspend fun deleteModelsByIds(dao: VodModelDao, uids: List<Long>): Int {
        val sql = newStringBuilder().append("DELETE FROM VodModel WHERE uid IN (")
        appendPlaceholders(sql, uids.size)
        return UpdateCallable(dao.database, sql.append(")").toString(), *uids.toTypedArray()).call()
    }

    /** The keyword rows of the keyword's connection whose keywordName matches its keywordName as a LIKE pattern. */
    @JvmStatic
    suspend fun searchKeywords(dao: VodModelDao, keyword: VodKeywordFts): List<VodKeywordFts> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM vodkeywordfts WHERE connectionId = ? AND keywordName LIKE ?", 2)
        statement.bindLong(1, keyword.connectionId)
        keyword.keywordName.let { if (it == null) statement.bindNull(2) else statement.bindString(2, it) }
        return EntityListCallable(dao.database, statement, VodKeywordFts::class.java).call()
    }

    /**
     * Writes the model over the row of the connection with the same stream_id, keeping that row's
     * uid; returns 1, or 0 when there is no such row.
     */
    @JvmStatic
    suspend fun updateModel(dao: VodModelDao, model: VodModel, connectionId: Long): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT uid FROM VodModel WHERE connectionId = ? AND stream_id = ?", 2)
        statement.bindLong(1, connectionId)
        model.stream_id.let { if (it == null) statement.bindNull(2) else statement.bindString(2, it) }
        val row = EntityCallable(dao.database, statement, VodModel::class.java).call() ?: return 0
        EntityTable.of(VodModel::class.java).insertAll(dao.database, listOf(model.copy(uid = row.uid, connectionId = connectionId)))
        return 1
    }
}
