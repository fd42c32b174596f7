package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * Calls onDbOperation exactly once with result unchanged, null included, before returning.
 */
suspend fun getSeriesByNameReleaseDateAndDes(result: SeriesModel?, onDbOperation: (SeriesModel?)->Unit) {
    onDbOperation(result)
}
