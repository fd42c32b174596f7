package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs live-channel queries for one connection on the given scope and hands each result to its
 * callback through launchOnMain. If the scope is cancelled first, the callback is never called.
 */
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    val connectionModel: ConnectionInfoModel,
) {

    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit,
    ) {
        scope.launch {

            // The query text is wrapped in % wildcards so it matches anywhere in the field as a
            // LIKE pattern. The sort option goes in as its enum constant name, so renaming a
            // PSSortOption constant changes the string the query receives.
            val categories = psDatabase.liveChannelDao().getCategoriesWithCounts(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name,
                isCatchup = isCatchup
            )
            // The query runs on the scope's dispatcher, and only the result is delivered inside
            // launchOnMain.
            launchOnMain {
                onDbOperation(categories)
            }
        }
    }

    fun searchAndSortCount(
        searchQuery: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long) -> Unit,
    ) {
        scope.launch {

            // Same flags as the list queries under other parameter names: isExcludeHidden becomes
            // isParentalControlApplied and showHiddenChannel becomes isAdultCategoryAllowed.
            val count = psDatabase.liveChannelDao().countChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                isParentalControlApplied = isExcludeHidden,
                isAdultCategoryAllowed = showHiddenChannel,
                isCatchup = isCatchup
            )

            launchOnMain {
                onDbOperation(count)
            }
        }
    }


    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit,
    ) {
        scope.launch {

            // pageSize and pageIndex go to the query unchanged, as pageSize and offset.
            val channels = psDatabase.liveChannelDao().getChannelsPage(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                pageSize = pageSize,
                offset = pageIndex,
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name,
                isCatchup = isCatchup
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

    fun searchCategoryChannelEPGAllChannels(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit,
    ) {
        scope.launch {
            // All queries filter on connectionModel.uid, so results never mix connections.
            val channels = psDatabase.liveChannelDao().getCategoryChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                categoryId = categoryId,
                sortOption = sortOption.name,
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

    fun searchCategoryChannelEPGFavouriteChannels(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit,
    ) {
        scope.launch {

            val channels = psDatabase.liveChannelDao().getFavouriteChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

}
