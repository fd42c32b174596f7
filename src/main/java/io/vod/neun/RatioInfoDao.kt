package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.RatioInfoModel

/** The aspect ratio saved per connection, stream type, stream and player (table RatioInfoModel). */
interface RatioInfoDao {
    suspend fun getSavedRatio(connectionId: Long, streamType: String, streamId: String, playerType: String): String?

    suspend fun insertRatio(ratioInfoModel: RatioInfoModel)

    suspend fun isRatioExist(connectionId: Long, streamType: String, streamId: String, playerType: String): Boolean

    suspend fun updateRatio(connectionId: Long, streamType: String, streamId: String, ratio: String, playerType: String)
}
