package io.vod.neun

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel

/** The writes LiveChannelDao.updateChannel and updateChannels run inside their transaction. */
object ChannelTransactions {
    @JvmStatic
    suspend fun updateChannelRow(dao: LiveChannelDao, channel: LiveChannelModel, connectionId: Long) =
        updateChannelRows(dao, listOf(channel), connectionId)

    /**
     * Stores the channels under connectionId: a channel whose stream_id the connection already has
     * replaces that row (keeping its uid), any other is added.
     */
    @JvmStatic
    suspend fun updateChannelRows(dao: LiveChannelDao, channels: List<LiveChannelModel>, connectionId: Long) {
        val statement = RoomSQLiteQuery.acquire("SELECT stream_id, uid FROM LiveChannelModel WHERE connectionId = ?", 1)
        statement.bindLong(1, connectionId)
        val uids = try {
            query(dao.database, statement, false, null).use { rows ->
                HashMap<String?, Long>().also { while (rows.moveToNext()) it[rows.getString(0)] = rows.getLong(1) }
            }
        } finally {
            statement.release()
        }
        val rows = channels.map { it.copy(uid = uids[it.stream_id] ?: it.uid, connectionId = connectionId) }
        EntityTable.of(LiveChannelModel::class.java).insertAll(dao.database, rows, "REPLACE")
    }
}
