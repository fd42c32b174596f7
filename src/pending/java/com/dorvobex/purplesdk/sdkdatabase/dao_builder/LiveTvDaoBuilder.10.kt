package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

// DAO builder for live TV. The update operations for favourites, hidden state and
// parental control run the database work on the given scope and report the outcome
// on the main thread.
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    val connectionModel: ConnectionInfoModel
) {

    /**
     * Only sets favourites to true; use updateFavourite to clear one.
     */
    fun setListFavouriteLiveChannel(
        streamIds: List<String>,
        onDbOperation: () -> Unit
    ) {
        // If the DAO call throws, onDbOperation is never called. Only updateParentalControl
        // reports failures.
        scope.launch {
            val dao = psDatabase.liveTvDao()
            dao.setListFavouriteChannels(streamIds, true, connectionModel.uid)
            // Runs only after the DAO write has returned, so the callback can safely re-read the
            // changed rows.
            launchOnMain { onDbOperation() }
        }
    }

    //region channel update favourite
    fun updateFavourite(
        streamId: String,
        isFavourite: Boolean,
        names: String,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.liveTvDao()
            dao.updateFavouriteChannel(
                isFavourite,
                connectionModel.uid,
                streamId, names
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion

    //region Channel update hidden for a category
    fun updateHidden(
        categoryId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        // The category write and the channel write are separate calls. If the second one throws,
        // the category flag stays changed and onDbOperation is not called.
        scope.launch {
            //set the category's hidden flag
            psDatabase.categoryDao().updateHiddenCategory(
                isHidden,
                connectionModel.uid,
                categoryId,
                PSStreamType.LIVE
            )

            //set the hidden flag of all channels in this category
            psDatabase.liveTvDao().updateHiddenChannels(
                isHidden,
                connectionModel.uid,
                categoryId
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion

    //region  Channel update hidden for item
    fun updateHiddenLiveChannel(
        streamId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            psDatabase.liveTvDao().updateHiddenLiveChannels(
                isHidden,
                connectionModel.uid,
                streamId
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion


    //region Live parental update
    fun updateParentalControl(
        categoryId: String,
        isParentalControlOn: Boolean,
        onDbOperation: (uid: Long, liveCatUpdated: Int, vodCatUpdated: Int, errorMessage: String?) -> Unit
    ) {

        scope.launch {
            // Both counts stay -1 when the update throws or never reports counts, so -1 tells the
            // caller that no count was received.
            var liveCatUpdated = -1
            var vodCatUpdated = -1
            var errorMessage: String? = null

            try {
                withContext(Dispatchers.IO) {
                    ParentalControlUpdate(
                        this@LiveTvDaoBuilder,
                        categoryID = categoryId,
                        isParentalControl = isParentalControlOn,
                        onDbOperation = { _liveCatUpdated, _vodCatUpdated ->
                            liveCatUpdated = _liveCatUpdated
                            vodCatUpdated = _vodCatUpdated
                        })
                }

            } catch (e: Exception) {
                // localizedMessage can be null, so a failure may arrive with a null errorMessage;
                // the -1 counts still mark it.
                errorMessage = e.localizedMessage
            } finally {
                // the result is always reported, also when the update failed
                launchOnMain {
                    onDbOperation(connectionModel.uid, liveCatUpdated, vodCatUpdated, errorMessage)
                }
            }
        }
    }

    //endregion Live parental


}
