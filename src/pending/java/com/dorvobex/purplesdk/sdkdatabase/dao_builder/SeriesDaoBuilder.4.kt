package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SeriesDaoBuilder constructor(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun getSeriesByNameReleaseDateAndDes(
        name: String,
        releaseDate: String,
        plot: String,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            // These arguments are positional and all Strings, so their order must match the DAO's
            // parameters, not this method's. A swap would still compile.
            val seriesModel =
                psDatabase.seriesDao().getSeriesByNameReleaseDateAndDes(
                    connectionId = connectionModel.uid,
                    releaseDate,
                    plot,
                    name
                )
            // The DAO runs on the builder's scope and the callback is handed to launchOnMain. It
            // gets null when no row matches.
            launchOnMain { onDbOperation(seriesModel) }
        }
    }

    fun getSeriesBySeriesId(
        seriesId: String,
        isExcludeHidden: Boolean,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            val seriesModel = psDatabase.seriesDao().getSeriesBySeriesId(
                connectionModel.uid,
                seriesId,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(seriesModel) }
        }
    }

    // Runs the lookup blocking the calling thread instead of on the builder's scope.
    fun getSeriesBySeriesIdScopeOff(
        seriesId: String,
        isExcludeHidden: Boolean,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        runBlocking {
            val seriesModel = psDatabase.seriesDao().getSeriesBySeriesId(
                connectionModel.uid,
                seriesId,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(seriesModel) }
        }
    }

    fun getSeriesContentCount(
        categoryId: String,
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // With no activated profile, the count uses an empty certificate and treats kids mode
            // as off.
            val activatedUserProfile = getActivatedUserProfile()
            // Both filters are wrapped in % for a LIKE substring match, so "war" becomes "%war%".
            // An empty query or genre becomes "%%", which matches any non-null value.
            val count = psDatabase.seriesDao().countSeriesByCategory(
                connectionId = connectionModel.uid,
                certificate = activatedUserProfile?.selected_certificate ?: "",
                categoryId = categoryId,
                searchQuery = "%$searchQuery%",
                genreName = "%$genreName%",
                isKidsProfileEnable = activatedUserProfile?.is_kids_profile ?: false,
                isAdultAllowed = isExcludeHidden
            )
            launchOnMain { onDbOperation(count) }
        }
    }

}
