package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * Forwards result to onDbOperation once; the list is neither filtered nor reordered here.
 */
suspend fun getSeriesListByName(result: List<SeriesModel>, onDbOperation: (List<SeriesModel>)->Unit) {
    onDbOperation(result)
}
