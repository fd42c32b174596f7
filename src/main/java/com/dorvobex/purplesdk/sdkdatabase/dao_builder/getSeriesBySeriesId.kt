package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * Hands result to onDbOperation once, unchanged; a null result arrives as null.
 */
suspend fun getSeriesBySeriesId(result: SeriesModel?, onDbOperation: (SeriesModel?)->Unit) {
    onDbOperation(result)
}
