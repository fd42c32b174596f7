package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Search-and-sort functions that run their database queries in a coroutine and pass the
// results to a callback on the main thread.
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val connectionModel: ConnectionInfoModel,
    private val psDatabase: PSDatabase,
) {

    /**
     * Counts the matching channels in the category. A null count from the DAO reaches the callback
     * unchanged.
     */
    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long?) -> Unit,
    ) {
        // The query runs on the scope's dispatcher. If the scope is cancelled first, the callback
        // may never be invoked.
        scope.launch {
            val result =
                psDatabase.liveChannelDao().countCategoryChannels(
                    connectionModel.uid,
                    "%$searchQuery%",
                    categoryId,
                    isExcludeHidden,
                    showHiddenChannel,
                    sortOption.name,
                    isCatchup,
                )
            // The result is handed back on the main thread, so the callback need not switch
            // threads itself.
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategoryEPG(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel?>) -> Unit,
    ) {
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategory(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategoryEPGDayWise(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel?>) -> Unit,
    ) {
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategory(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    /**
     * Takes the same filters as the EPG variant, but uses getChannelsWithEpgByCategoryAll and
     * yields the description model.
     */
    fun searchAndSortByCategoryEPGDesc(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel?>) -> Unit,
    ) {
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategoryAll(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

}
