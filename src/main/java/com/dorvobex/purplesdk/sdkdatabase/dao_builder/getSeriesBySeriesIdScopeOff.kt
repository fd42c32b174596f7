/*
 * Forwards a possibly null series result to its callback once, unchanged.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

suspend fun getSeriesBySeriesIdScopeOff(result: SeriesModel?, onDbOperation: (SeriesModel?)->Unit) {
    onDbOperation(result)
}
