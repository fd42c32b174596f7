package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdknums.PSContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/// This Class handle All Custom Category related Methods
class CustomCategoryDaoBuilder internal constructor(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionInfoModel: ConnectionInfoModel
) {

    /// this fun get all categories from database with the provided profile id
    fun getMyCategoriesByProfileId(
        profileId: String?, profileUId: Long, psContentType: PSContentType?,
        onDbOperation: (List<CustomCategoryModel>) -> Unit
    ) = scope.launch {
        // Stays null when no content type is given, which forces the fallback below.
        var list: List<CustomCategoryModel>? = null
        if (psContentType != null) {
            // Only a null result leads to the fallback; an empty list for this type is passed on
            // as is.
            list = psDatabase.customCategoryDao().getMyCategories(
                profileId = profileId, uId = profileUId, type = psContentType.type
            )
        }
        // Without a content type, or without a result for it, take all categories of the profile
        if (list == null) list = psDatabase.customCategoryDao().getAllCategory(
            profileId = profileId, uId = profileUId
        )

        // The function returns the launched Job; the callback runs through launchOnMain.
        launchOnMain {
            onDbOperation.invoke(list)
        }
    }
}
