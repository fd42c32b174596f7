/*
 * Stores and looks up a saved ratio string per stream and player type, always scoped to the uid of
 * the connection given at construction. Each public method launches its own coroutine on the
 * supplied scope, calls the matching DAO method, then hands the result to the caller's callback in
 * that coroutine. Nothing here orders two calls against each other, so a caller that needs, say,
 * an existence check before choosing insert or update should start the second call from the first
 * one's callback.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RatioInfoModel
import io.vod.neun.RatioInfoDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RatioInfoDaoBuilder(
    private val scope: CoroutineScope,
    psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    private val ratioInfoDao: RatioInfoDao

    init {
        // The DAO is fetched once here and reused by every method.
        ratioInfoDao = psDatabase.ratioInfoDao()
    }

    fun getSavedRatio(streamType: String, streamId: String, playerType: String, onDbOperation: (String?) -> Unit){
        scope.launch {
            val res = ratioInfoDao.getSavedRatio(
                connectionId = connectionModel.uid,
                streamType = streamType,
                streamId = streamId,
                playerType = playerType
            )
            // The callback gets whatever the DAO returned, nullable result included.
            onDbOperation(res)
        }
    }

    fun insertRatio(streamType: String, streamId: String, ratio: String, playerType: String, onDbOperation: ()-> Unit) {
        scope.launch {
            val ratioInfoModel = RatioInfoModel(
                connectionId = connectionModel.uid,
                streamType = streamType,
                streamId = streamId,
                ratio = ratio,
                playerType = playerType
            )
            // If this call throws, the exception goes to the scope and the callback below is
            // skipped.
            ratioInfoDao.insertRatio(ratioInfoModel)
            onDbOperation()
        }
    }

    fun isRatioExist(streamType: String, streamId: String, playerType: String, onDbOperation: (Boolean)-> Unit) {
        scope.launch {
            val exist = ratioInfoDao.isRatioExist(
                connectionId = connectionModel.uid,
                streamType = streamType,
                streamId = streamId,
                playerType = playerType
            )
            onDbOperation(exist)
        }
    }

    fun updateRatio(
        streamType: String,
        streamId: String,
        ratio: String,
        playerType:String,
        onDbOperation: ()-> Unit
    ) {
        scope.launch {
            // The update matches on the same four keys that the lookup and existence check use.
            ratioInfoDao.updateRatio(
                connectionId = connectionModel.uid,
                streamType = streamType,
                streamId = streamId,
                ratio = ratio,
                playerType = playerType
            )
            onDbOperation()
        }
    }
}
