package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * The callback receives result once, in the order given.
 */
suspend fun getSeriesRecentlyAdded(result: List<SeriesModel>, onDbOperation: (List<SeriesModel>)->Unit) {
    onDbOperation(result)
}
