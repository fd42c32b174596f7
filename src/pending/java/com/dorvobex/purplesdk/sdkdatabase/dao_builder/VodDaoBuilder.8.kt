package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Search-and-sort queries for VOD models of the active user profile; results are passed to
// the callback on the main thread.
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {

    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        // The callback runs only after the query completes; if scope is cancelled first, it may
        // never be called.
        scope.launch {
            // Without an activated profile, the query runs with userId 0, a null profileId and
            // isKidsProfile false.
            val userProfileModel = getActivatedUserProfile()
            val ageRating = userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")
            val vodModelDao = psDatabase.vodDao()
            // The query is wrapped in % wildcards for a LIKE substring match, so an empty query
            // matches any non-null value.
            val response = vodModelDao.getCategoryModelsPage(
                playlistId = connectionModel.uid,
                profileId = userProfileModel?.profile_id,
                userId = userProfileModel?.uId ?: 0,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                certificate = userProfileModel?.selected_certificate ?: "",
                categoryId = categoryId,
                searchQuery = "%$searchQuery%",
                limit = pageSize,
                offset = pageIndex,
                isZeroOrNull = isExcludeHidden,
                orderBy = sortOption.name,
            )


            // Results are handed to the main thread so the callback can update the UI directly.
            launchOnMain {
                onDbOperation(response)
            }
        }
    }

    /**
     * Same profile and filter handling as the category page, but over favourites and without
     * paging.
     */
    fun searchAndSortByFavorite(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }?.joinToString(",")

            val vodModelDao = psDatabase.vodDao()
            // isExcludeHidden is passed through as isHidden.
            val response = vodModelDao.getFavouriteModels(
                playlistId = connectionModel.uid,
                userId = userProfileModel?.uId ?: 0,
                profileId = userProfileModel?.profile_id,
                searchQuery = "%$searchQuery%",
                certificate = userProfileModel?.selected_certificate ?: "",
                orderBy = sortOption.name,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                isHidden = isExcludeHidden,
            )

            launchOnMain {
                onDbOperation(response)
            }
        }
    }

    /**
     * Returns the grouped category list rather than individual items, and uses the same filters.
     */
    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }?.joinToString(",")

            val vodModelDao = psDatabase.vodDao()
            val response = vodModelDao.getGroupedCategories(
                playlistId = connectionModel.uid,
                userId = userProfileModel?.uId ?: 0,
                profileId = userProfileModel?.profile_id,
                searchQuery = "%$searchQuery%",
                certificate = userProfileModel?.selected_certificate ?: "",
                orderBy = sortOption.name,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                isHidden = isExcludeHidden,
            )

            launchOnMain {
                onDbOperation(response)
            }
        }
    }
}
