package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.VodModelDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// VOD search and sort queries that run on the scope, fetch the activated profile
// and pass the results to a callback on the main thread.
class VodDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    val connectionModel: ConnectionInfoModel
) {

      /** GET VOD ITEM SEARCH AND SORT */
    fun getVodSearchAndSort(
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            // With no activated profile, each profile field below falls back: database id 0,
            // profile id null, kids false and an empty rating.
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                // A null or blank age_rating skips this branch and yields an empty string.
                // Otherwise entries are split on commas and empty ones are dropped before
                // rejoining.
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // Search and genre are wrapped in % so each is passed as a substring pattern, and an
            // empty value becomes "%%". The sort is sent as the enum constant's name, so renaming
            // a PSSortOption constant changes what the query receives.
            val list = (psDatabase.vodModelDao() as VodModelDao).getSearchModelsLimited(
                mPlaylistId = connectionModel.uid,
                mProfileId = userProfile?.profile_id,
                mProfileDbId = userProfile?.uId ?: 0L,
                mIsKidsProfile = userProfile?.is_kids_profile == true,
                mMaxRating = userProfile?.selected_certificate.orEmpty(),
                search = "%$searchQuery%",
                categoryId = categoryId,
                importance = "%$genreName%",
                short = sortOption.name,
                isExcludeHidden = isExcludeHidden,
                limit = limit
            )
            // Only the callback moves to the main thread; the query itself runs on the scope. If
            // the query throws, the callback is never called.
            launchOnMain { onDbOperation(list) }
        }
    }
    fun getVodSearchAndSortByFavorite(
        searchQuery: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // This uses the same profile fallbacks and search patterns as the unpaged search, but
            // has no category filter and no limit.
            val list = (psDatabase.vodModelDao() as VodModelDao).getFavouriteGenreModels(
                mPlaylistId = connectionModel.uid,
                mProfileDbId = userProfile?.uId ?: 0L,
                mProfileId = userProfile?.profile_id,
                mRating = userProfile?.selected_certificate.orEmpty(),
                searchQuery = "%$searchQuery%",
                importance = "%$genreName%",
                short = sortOption.name,
                isKids = userProfile?.is_kids_profile == true,
                isExcludeHidden = isExcludeHidden
            )
            launchOnMain { onDbOperation(list) }
        }
    }

    fun getVodSearchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // pageIndex is passed unchanged as the offset, and pageSize as the limit.
            val list = (psDatabase.vodModelDao() as VodModelDao).getSearchModelsPage(
                limit = pageSize,
                offset = pageIndex,
                mPlaylistId = connectionModel.uid,
                mProfileDbId = userProfile?.uId ?: 0L,
                mProfileId = userProfile?.profile_id,
                mRating = userProfile?.selected_certificate.orEmpty(),
                search = "%$searchQuery%",
                categoryId = categoryId,
                importance = "%$genreName%",
                short = sortOption.name,
                isKids = userProfile?.is_kids_profile == true,
                isExcludeHidden = isExcludeHidden
            )
            launchOnMain { onDbOperation(list) }
        }
    }

}
