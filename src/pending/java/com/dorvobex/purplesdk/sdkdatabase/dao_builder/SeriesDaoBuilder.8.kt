package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.SeriesDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each method runs its query in a coroutine on the given scope and hands the list to the callback
 * on the main thread. Rows are scoped to connectionModel.uid and the active profile.
 */
class SeriesDaoBuilder(private val scope: CoroutineScope, private val psDatabase: PSDatabase,
                       private val connectionModel: ConnectionInfoModel) {

    fun searchAndSortByCategoryPage(categoryId: String, pageSize: Int, pageIndex: Int, searchQuery: String,
                                    genre: String,
                                    sortOption: PSSortOption,
                                    isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            val profileModel = getActivatedUserProfile()

            // Comma-separated age ratings of the profile, empty entries dropped; the value is not passed on
            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    buildList { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")

            val dao = psDatabase.seriesDao()

            // Search text and genre are wrapped as "%x%" for substring matching, so "dra" becomes
            // "%dra%" and an empty string gives "%%". With no active profile, the call passes uId
            // 0, an empty certificate, a null profile_id and a non-kids flag. The sort is passed
            // as the enum constant's name.
            val result = (dao as SeriesDaoImpl).searchSeriesByCategory(
                pageSize, pageIndex, connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "", categoryId,
                "%$searchQuery%", "%${genre}%", sortOption.name, profileModel?.is_kids_profile ?: false, isExcludeHidden
            )
            // This line is reached only if the query returns, so a thrown exception skips the
            // callback.
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavorite(searchQuery: String,
                                sortOption: PSSortOption,
                                isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            val profileModel = getActivatedUserProfile()

            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    buildList { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // Profile defaults match the category page query, but no genre pattern is passed here.
            val result = (dao as SeriesDaoImpl).getFavouriteSeries(
                connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "",
                "%$searchQuery%",
                sortOption.name, profileModel?.is_kids_profile ?: false, isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit

        ) {
        scope.launch {
            val profileModel = getActivatedUserProfile()
            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    buildList { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")
            // The cast requires seriesDao() to return a SeriesDaoImpl; any other type throws
            // ClassCastException.
            val result = (psDatabase.seriesDao() as SeriesDaoImpl).getCategoriesWithCount(
                connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "",
                "%$searchQuery%",
                sortOption.name, profileModel?.is_kids_profile?: false, isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }

        }
    }

}
