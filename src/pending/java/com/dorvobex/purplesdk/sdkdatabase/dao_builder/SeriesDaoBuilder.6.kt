package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.SeriesDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each method runs its query in a coroutine on the given scope and returns results only through
 * the callback. Every query is keyed by connectionModel.uid.
 */
class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    /**
     * Handles series search and sort operations with age rating and user profile filtering
     */
    fun getSeriesSearchAndSort(
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            // A null profile is allowed. The query then gets uId 0, a null profile id, a non-kids
            // flag and an empty certificate.
            val userId = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatingUid = userId?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The cast throws ClassCastException if seriesDao() returns another implementation.
            // The coroutine then fails and onDbOperation is never called.
            val seriesImpl = psDatabase.seriesDao() as SeriesDaoImpl
            // Search and genre are wrapped in % wildcards for a contains match, so "war" becomes
            // "%war%". The sort goes in as the enum constant's name, so renaming a PSSortOption
            // constant changes the value the query receives.
            val list = seriesImpl.getSeriesByCategoryAndGenre(
                connectionModel.uid,
                userId?.profile_id,
                userId?.uId ?: 0L,
                userId?.is_kids_profile == true,
                userId?.selected_certificate ?: "",
                "%$searchQuery%",
                categoryId,
                "%$genreName%",
                isExcludeHidden,
                sortOption.name,
                limit
            )
            // The callback is dispatched through launchOnMain rather than called on the query
            // coroutine.
            launchOnMain { onDbOperation(list) }
        }
    }

    /**
     * Handles series filtering by favorite status along with other criteria
     */
    fun getSeriesSearchAndSortByFavorite(
        searchQuery: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val userId = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatingUid = userId?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesImpl = psDatabase.seriesDao() as SeriesDaoImpl
            // Same null-profile defaults, wildcard wrapping and enum-name sort as
            // getSeriesSearchAndSort, but without a category or limit.
            val list = seriesImpl.getFavouriteSeriesByGenre(
                sPlaylistName = connectionModel.uid,
                sUId = userId?.uId ?: 0L,
                sProfileId = userId?.profile_id,
                sAgeRating = userId?.selected_certificate ?: "",
                sSearchQuery = "%$searchQuery%",
                sGenreName = "%$genreName%",
                sortOption = sortOption.name,
                isKidsProfile = userId?.is_kids_profile == true,
                excludeHidden = isExcludeHidden
            )
            launchOnMain { onDbOperation(list) }
        }
    }

    /**
     * Handles paginated series search and sort operations
     */
    fun getSeriesSearchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val userId = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatingUid = userId?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesImpl = psDatabase.seriesDao() as SeriesDaoImpl
            // pageSize and pageIndex are passed through unchanged. Profile defaults and wildcard
            // wrapping match the other two queries.
            val list = seriesImpl.getSeriesByGenreAndName(
                pageSize,
                pageIndex,
                sPlaylistName = connectionModel.uid,
                sUId = userId?.uId ?: 0L,
                sProfileId = userId?.profile_id,
                sAgeRating = userId?.selected_certificate ?: "",
                sSearchQuery = "%$searchQuery%",
                sCategoryId = categoryId,
                sGenreName = "%$genreName%",
                sSortOption = sortOption.name,
                isKidsProfile = userId?.is_kids_profile == true,
                excludeHidden = isExcludeHidden
            )
            launchOnMain { onDbOperation(list) }
        }
    }

}
