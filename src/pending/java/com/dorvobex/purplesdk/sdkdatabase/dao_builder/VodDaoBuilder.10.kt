package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs VOD database operations in [scope] and hands the results back through launchOnMain.
internal class VodDaoBuilder(private val scope: CoroutineScope, private val psDatabase: PSDatabase, private val connectionModel: ConnectionInfoModel) {

    /**
     * The category row is updated before its VOD rows, and the callback runs on main only after
     * both writes finish.
     */
    fun updateParentalControl(categoryId: String, isParentalControlOn: Boolean, onDbOperation: () -> Unit) {
        scope.launch {
            psDatabase.categoryDao().setParentalControlToCategoryModelByCategoryId(isParentalControlOn, connectionModel.uid, categoryId, PSStreamType.VOD)
            psDatabase.vodModelDao().setParentalControlToVodByCategoryId(isParentalControlOn, connectionModel.uid, categoryId)
            launchOnMain {
                onDbOperation()
            }
        }
    }

    fun updateTmdbLogo(uid: Long, tmdbLogo: String, onDbOperation: () -> Unit) {
        scope.launch {
            // The first uid scopes the update to this connection, and the parameter uid picks the
            // VOD row.
            psDatabase.vodModelDao().updateTmdbLogoToVodModelByVodId(tmdbLogo, connectionModel.uid, uid)
            launchOnMain {
                onDbOperation()
            }
        }
    }

    fun searchAndSortByCategory(categoryId: String, searchQuery: String, genre: String, sortOption: PSSortOption, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()

            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")

            // Search terms are wrapped in % for a substring LIKE match, so an empty query becomes
            // "%%" and filters nothing. With no active profile, the query gets UId 0, a non-kids
            // flag and an empty certificate. The sort is passed as the enum name.
            val models = psDatabase.vodModelDao().getSortedModels(
                connectionModel.uid,
                userProfileModel?.profile_id,
                userProfileModel?.UId ?: 0,
                userProfileModel?.is_kids_profile == true,
                userProfileModel?.selected_certificate ?: "",
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                isExcludeHidden,
                sortOption.name
            )

            launchOnMain {
                onDbOperation(models)
            }
        }
    }

    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String = "",
        genre: String = "",
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {


            val userProfileModel = getActivatedUserProfile()

            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")

            // Arguments follow the count query's own parameter order, which differs from
            // getSortedModels: UId comes before profile_id, and the kids flag comes near the end.
            val models = psDatabase.vodModelDao().countFilteredModels(
                connectionModel.uid,
                userProfileModel?.UId ?: 0,
                userProfileModel?.profile_id,
                userProfileModel?.selected_certificate ?: "",
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                userProfileModel?.is_kids_profile == true,
                isExcludeHidden
            )


            launchOnMain {
                onDbOperation(models)
            }
        }
    }
}
