package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    // Paged search within a category, filtered by title and genre, run on the builder's scope;
    // the results are handed back on the main thread.
    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String = "",
        genre: String = "",
        sortOption: PSSortOption = PSSortOption.DEFAULT,
        isExcludeHidden: Boolean = false,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRatings = userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")
            val vodModelDao = psDatabase.vodModelDao()
            val mac = connectionModel.uid
            val profileId = userProfileModel?.profile_id
            // With no activated profile, uId falls back to 0, kids mode to false and the
            // certificate to empty, while profileId stays null.
            val uId = userProfileModel?.uId ?: 0L
            val isKidsProfile = userProfileModel?.is_kids_profile ?: false
            val selectedCertificate = userProfileModel?.selected_certificate ?: ""
            // Query and genre are wrapped in % for a SQL LIKE match, so "star" becomes "%star%",
            // and the default empty value matches any non-null text. The sort option is passed by
            // its enum name.
            val list: List<VodModel> = vodModelDao.getFilteredModelsPage(
                pageSize,
                pageIndex,
                mac,
                uId,
                profileId,
                selectedCertificate,
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                sortOption.name,
                isKidsProfile,
                isExcludeHidden
            )
            // The callback runs on the main thread and gets an empty list when no rows match.
            launchOnMain {
                onDbOperation(list)
            }
        }
    }
}
