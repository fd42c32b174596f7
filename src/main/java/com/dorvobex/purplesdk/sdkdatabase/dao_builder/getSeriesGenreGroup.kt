package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * Passes the same list to the callback once; an empty list is forwarded unchanged.
 */
suspend fun getSeriesGenreGroup(result: List<SeriesModel>, onDbOperation: (List<SeriesModel>)->Unit) {
    onDbOperation(result)
}
