package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every query is scoped to connectionModel.uid; results are delivered to callbacks through
 * launchOnMain.
 */
internal class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {


    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCount}")
    fun getTotalLiveTvCount(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val totalCount =
                psDatabase.liveTvDao().getTotalLiveTvCount(connectionModel.uid)
            launchOnMain { onDbOperation(totalCount) }
        }
    }




    internal fun ageRestriction(
        parentPin: String, ageLimit: Int, isSuperView: Boolean, save: Boolean, onDbOperation: () -> Unit
    ) {
        scope.launch {
            // The superview path ignores parentPin and save.
            if (isSuperView) {
                psDatabase.liveTvDao().superviewAgeRestriction(
                    connectionModel.uid, ageLimit,
                )
            } else {
                psDatabase.liveTvDao().ageRestriction(
                    connectionModel.uid, ageLimit, parentPin, save
                )
            }
            launchOnMain { onDbOperation() }
        }
    }


    /**
     * Unlike the other methods, this queries on the caller's thread and returns the result
     * directly rather than through a callback.
     */
    fun isChannelHidden(streamId: String): Boolean =
        psDatabase.liveTvDao().isChannelArchive(streamId, connectionModel.uid)



    fun isEpgCategory(
        categoryId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit,
    ) {
        scope.launch {
            val categoryList = psDatabase.liveTvDao().isEpgCategory(connectionModel.uid, categoryId, showHiddenChannel,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(categoryList) }
        }
    }


    fun resetFavouriteLiveChannel(onDbOperation: () -> Unit) {
        scope.launch {
            // Passes false so every favourite on this connection is cleared.
            psDatabase.liveTvDao().resetFavouriteLiveChannel(false, connectionModel.uid)
            launchOnMain {
                onDbOperation()
            }
        }
    }


    /***** Sort */

    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        limit: Int,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val channelList = psDatabase.liveTvDao().getChannelsLimited(
                connectionId = connectionModel.uid,
                searchQuery = "%$searchQuery%",
                isExcludeHidden = isExcludeHidden,
                showHiddenChannel = showHiddenChannel,
                isCatchup = isCatchup,
                sortBy = sortOption.name,
                limit = limit
            )
            launchOnMain { onDbOperation(channelList) }
        }
    }


    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val channelList = psDatabase.liveTvDao()
                .getChannelsByCategory(connectionModel.uid, "%$searchQuery%",categoryId,
                    isExcludeHidden, showHiddenChannel,
                    sortOption.name, isCatchup)
            launchOnMain { onDbOperation(channelList) }
        }
    }


}
