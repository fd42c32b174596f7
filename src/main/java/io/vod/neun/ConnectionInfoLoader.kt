package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel

/**
 * Reads the connection row whose uid is connectionId and passes it to callback on the main thread.
 */
class ConnectionInfoLoader(
    private val dao: ConnectionRepository,
    private val connectionId: Long,
    private val callback: MainCallback
) {
    suspend fun load() {
        val connectionInfoDao = dao.database.connectionInfoDao() as ConnectionInfoDaoImpl
        val query = SqlQuery.acquire("SELECT * From ConnectionInfoModel WHERE uid = ?", 1)
        query.bindLong(1, connectionId)
        val model: ConnectionInfoModel? = DbCoroutines.executeCancellable(
            connectionInfoDao.db,
            false,
            QueryCancellation.createSignal(),
            FindConnectionInfoCallable(connectionInfoDao, query)
        )
        // A missing row is passed on as a null model.
        launchOnMain(ConnectionInfoMainTask(callback, model, null))
    }
}
