/*
 * Looks up one ConnectionInfoModel by uid with a Room query run through CoroutinesRoom.execute. It
 * then launches a ConnectionInfoMainTask on the main thread with the callback and the model, which
 * may be null.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

class ConnectionInfoLoader(
    private val repository: ConnectionRepository,
    private val connectionId: Long,
    private val callback: (Any?) -> Unit
) {
    suspend fun load() {
        // The cast requires the dao to be ConnectionInfoDaoImpl, because its db is needed to run
        // the query; any other implementation throws ClassCastException here.
        val connectionInfoDao = repository.database.connectionInfoDao() as ConnectionInfoDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * From ConnectionInfoModel WHERE uid = ?", 1)
        query.bindLong(1, connectionId)
        val model: ConnectionInfoModel? = CoroutinesRoom.execute(
            connectionInfoDao.db,
            false,
            createCancellationSignal(),
            FindConnectionInfoCallable(connectionInfoDao, query)
        )
        launchOnMain(ConnectionInfoMainTask(callback, model, null))
    }
}
