/*
 * Wraps the refresh-data DAO for one connection, keying every query by the connection model's uid.
 * Each public method launches a coroutine in the supplied scope, makes one DAO call there, and
 * then passes the result, or for deletes just completion, to the caller's callback through
 * launchOnMain. Results reach callers only through these callbacks, never as return values. The
 * class keeps no state beyond its constructor values.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshDataDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    fun deleteByStreamType(
        streamType: PSStreamType,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            psDatabase.refreshDataDao().deleteByStreamType(
                connectionId = connectionModel.uid,
                streamType = streamType
            )
            // The callback runs only after the delete call has returned in this same coroutine, so
            // callers are signalled after the deletion step.
            launchOnMain { onDbOperation.invoke() }
        }
    }

    fun getRefreshModelList(onDbOperation: (List<RefreshDataModel>) -> Unit) {
        scope.launch {
            val refreshDataList = psDatabase.refreshDataDao()
                .getRefreshModelList(connectionInfoId = connectionModel.uid)
            launchOnMain { onDbOperation.invoke(refreshDataList) }
        }
    }

    fun isRefreshModelAvailable(
        streamType: PSStreamType,
        onDbOperation: (RefreshDataModel) -> Unit
    ) {
        scope.launch {
            val refreshData = psDatabase.refreshDataDao().isRefreshModelAvailable(
                connectionInfoId = connectionModel.uid,
                streamType = streamType
            )
            launchOnMain { onDbOperation.invoke(refreshData) }
        }
    }
}
