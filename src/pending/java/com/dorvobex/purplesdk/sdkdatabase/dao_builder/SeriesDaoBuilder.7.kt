package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds and runs series queries on the database. Each operation runs on the coroutine scope,
// loads the activated profile and the matching series, then hands the results back on the main
// thread through a callback.
class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    /**
     * Passes false with this connection's uid, so only this connection's series are affected. The
     * callback receives no data and only signals completion.
     */
    fun resetFavouriteSeries(
        onDbOperation: () -> Unit
    ) {

        scope.launch {

            psDatabase.seriesDao()
                .resetFavouriteSeries(false, connectionModel.uid)

            // Runs only after the database call above returns, so the callback never sees a
            // half-finished reset.
            launchOnMain {
                onDbOperation.invoke()
            }
        }
    }

    // --- SEARCH AND SORT SERIES ---

    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {

            // With no activated profile, the query falls back to uId 0, a non-kids profile and an
            // empty certificate.
            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The query wraps the text in % for a LIKE substring match, so "abc" becomes "%abc%".
            // An empty query becomes "%%", which matches every name. sortOption.name passes the
            // enum constant's name, so renaming a constant changes what the query receives.
            val data = psDatabase.seriesDao()
                .getSeriesPagedByName(
                    connectionModel.uid, activeProfile?.profile_id,
                    activeProfile?.uId ?: 0L,
                    activeProfile?.is_kids_profile == true,
                    activeProfile?.selected_certificate ?: "",
                    "%$searchQuery%",
                    isExcludeHidden,
                    sortOption.name,
                    limit
                )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }

    // --- FILTERED SERIES (BY CATEGORY + GENRE) ---

    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        genre: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {

            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The genre is wrapped in % like the search text, so an empty genre does not narrow
            // the results.
            val data = psDatabase.seriesDao()
                .getSeriesByGenrePaged(
                    connectionModel.uid, activeProfile?.profile_id,
                    activeProfile?.uId ?: 0L,
                    activeProfile?.is_kids_profile == true,
                    activeProfile?.selected_certificate ?: "",
                    categoryId,
                    "%$searchQuery%",
                    "%$genre%",
                    isExcludeHidden,
                    sortOption.name
                )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }

    /**
     * Uses the same filters as searchAndSortByCategory but without sorting. The argument order
     * differs from the list queries: uId comes before profile_id, and the kids flag comes near the
     * end.
     */
    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        genre: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {

        scope.launch {

            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val data = psDatabase.seriesDao().countSeriesFiltered(
                connectionModel.uid,
                activeProfile?.uId ?: 0L,
                activeProfile?.profile_id,
                activeProfile?.selected_certificate ?: "",
                categoryId,
                "%$searchQuery%",
                "%$genre%",
                activeProfile?.is_kids_profile == true,
                isExcludeHidden
            )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }
}
