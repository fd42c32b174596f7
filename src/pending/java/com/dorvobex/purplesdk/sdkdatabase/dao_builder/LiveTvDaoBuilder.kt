package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every query and delete here is limited to connectionModel.uid.
 */
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchCategoryCatchupChannelPage}")
    fun getCatchupByCategoryDateSortedPageData(
        category_id: String, pageSize: Int,
        pageIndex: Int,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        // The query runs inside scope, and the list reaches onDbOperation through launchOnMain
        // instead of from this coroutine.
        scope.launch {
            // One page of the category's catch-up (tv_archive = '1') channels for this connection
            psDatabase.liveChannelDao()
                .getResentCatchUpChannelsByCatIdSortedPageData(
                    category_id,
                    pageSize,
                    pageIndex,
                    connectionModel.uid
                ).let { list ->
                    launchOnMain { onDbOperation(list) }
                }
        }
    }

    /**
     * Returns before the delete finishes and reports no completion, so callers cannot wait for it.
     */
    fun deleteAllChannelsByConnectionId() {
        scope.launch {
            psDatabase.liveChannelDao().deleteAllChannelsById(connectionModel.uid)
        }
    }
}
