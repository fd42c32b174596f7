package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Search and sort helpers: each one queries channels, favourites or EPG data from the database
// on the scope and passes the result to a callback launched on the main thread.
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val connectionModel: ConnectionInfoModel,
    private val psDatabase: PSDatabase
) {
    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        // The query runs on whatever dispatcher the scope uses, and only the callback moves to the
        // main thread, so UI code can use the result directly.
        scope.launch {
            // Rows are limited to the current connection's uid, so data from other connections
            // never mixes in.
            val result = psDatabase.liveChannelDao().getChannelsByCategoryPage(
                connectionModel.uid,
                "%$searchQuery%",
                categoryId,
                pageSize,
                pageIndex,
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavorite(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val result = psDatabase.liveChannelDao().getFavouriteChannelsSorted(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavoriteCount(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // This takes the same filters as searchAndSortByFavorite so the count can match that
            // list.
            val result = psDatabase.liveChannelDao().countFavouriteChannels(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavoriteEPG(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>) -> Unit
    ) {
        scope.launch {
            // Unlike the other favourite queries, the two EPG variants take no catch-up filter.
            val result = psDatabase.liveChannelDao().getFavouriteChannelsWithEpg(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavoriteEPGDesc(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel>) -> Unit
    ) {
        scope.launch {
            val result = psDatabase.liveChannelDao().getFavouriteChannelsWithEpgSorted(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name
            )
            launchOnMain { onDbOperation(result) }
        }
    }
}
