package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * The last import of each stream type per connection (table RefreshDataModel, one row per connection
 * and stream type); also served as refreshDataModelDao(). The four writes store the row, replacing the
 * one of the same connection and stream type.
 */
interface RefreshDataDao {
    suspend fun deleteByStreamType(connectionId: Long, streamType: PSStreamType)

    suspend fun getRefreshModelList(connectionInfoId: Long): List<RefreshDataModel>

    /** The row of the connection and stream type; like Room for a non-null return, throws when there is none. */
    suspend fun isRefreshModelAvailable(connectionInfoId: Long, streamType: PSStreamType): RefreshDataModel

    suspend fun insert(refreshDataModel: RefreshDataModel)

    suspend fun update(refreshDataModel: RefreshDataModel) = insert(refreshDataModel)

    suspend fun insertRefreshData(refreshDataModel: RefreshDataModel) = insert(refreshDataModel)

    suspend fun insertContentDate(refreshDataModel: RefreshDataModel) = insert(refreshDataModel)
}
