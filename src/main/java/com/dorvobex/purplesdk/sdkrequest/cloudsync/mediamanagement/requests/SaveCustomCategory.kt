/*
 * Stores one custom category row for the current connection and profile, then notifies the success
 * listener on the main thread with a null payload. The row comes from the mapped server response
 * when there is one; otherwise it is built from the given name, model data and filter.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import io.vod.neun.CategoryFilter
import io.vod.neun.CustomCategoryDaoImpl
import io.vod.neun.CustomCategoryInsertCallable
import io.vod.neun.toCustomCategoryModel
import androidx.room.CoroutinesRoom

suspend fun SaveCustomCategory(
    responseModel: CustomCategoryResponseModel?,
    playlistRequest: PMediaMCloudPlaylistRequest,
    filter: CategoryFilter,
    customCategoryName: String,
    modelData: String
) {
    val customCategoryModel: CustomCategoryModel

    // A null responseModel leads to the locally built row.
    val mappedModel = responseModel?.toCustomCategoryModel()
    if (mappedModel != null){
        // The mapped row keeps its own fields but is tagged with this connection and the filter's
        // profileUId, which must not be null.
        customCategoryModel = mappedModel.copy(
            connectionId = playlistRequest.psData.info.uid,
            profileUId = filter.profileUId!!
        )

    }else{
        // Rows built locally always have isCustom set to 0.
        customCategoryModel = CustomCategoryModel(
            profileId = filter.profileId,
            connectionId = playlistRequest.psData.info.uid,
            customCategoryName = customCategoryName,
            isCustom = 0,
            modelData = modelData,
            profileUId = filter.profileUId!!
        )
    }

    val dao = playlistRequest.psDatabase.customCategoryDao() as CustomCategoryDaoImpl
    // The true flag makes Room run the insert callable inside a transaction.
    CoroutinesRoom.execute(dao.db, true, CustomCategoryInsertCallable(dao, customCategoryModel))
    launchOnMain {
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, null)
    }
}
