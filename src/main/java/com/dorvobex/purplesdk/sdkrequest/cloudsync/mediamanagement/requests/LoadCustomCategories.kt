/*
 * Loads the custom categories of a profile from the database and reports them, converted with
 * toResponseModel, to the success listener on the main thread. When the filter has no profileUId,
 * no query runs and the listener receives null instead of a list.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import io.vod.neun.CategoryFilter
import io.vod.neun.CustomCategoriesQueryCallable
import io.vod.neun.CustomCategoryDaoImpl
import io.vod.neun.toResponseModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

suspend fun loadCustomCategories(
    playlistRequest: PMediaMCloudPlaylistRequest,
    filter: CategoryFilter
) {
    val profileUId = filter.profileUId
    val results: List<CustomCategoryModel>? =
        if (profileUId != null) {
            val dao = playlistRequest.psDatabase.customCategoryDao() as CustomCategoryDaoImpl
            val profileId = filter.profileId
            // The four placeholders work as follows: positions 1 and 3 are the null tests on
            // profileId, position 2 is compared with profile_id and position 4 with profileUId.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM CustomCategoryModel WHERE ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?))",
                4
            )
            // The profile id is matched when present, otherwise the profile uid is used
            if (profileId == null) statement.bindNull(1) else statement.bindString(1, profileId)
            if (profileId == null) statement.bindNull(2) else statement.bindString(2, profileId)
            if (profileId == null) statement.bindNull(3) else statement.bindString(3, profileId)
            // For example, a profileId of 7 binds positions 1 to 3 to 7, so only rows with
            // profile_id 7 match. A null profileId binds them to null, so only rows whose
            // profileUId equals position 4 match.
            statement.bindLong(4, profileUId)
            val signal = createCancellationSignal()
            CoroutinesRoom.execute(
                dao.db,
                false,
                signal,
                CustomCategoriesQueryCallable(dao, statement)
            )
        } else null
    val customCategories = results?.map { category ->
        category.toResponseModel(filter.profileUId)
    }
    launchOnMain {
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, customCategories)
    }
}
