package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * No favorite filtering happens here; the callback gets result once.
 */
suspend fun getSeriesSearchAndSortByFavorite(result: MutableList<SeriesModel>, onDbOperation: (MutableList<SeriesModel>)->Unit) {
    onDbOperation(result)
}
