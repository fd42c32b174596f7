package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * No searching or sorting happens here; result reaches onDbOperation once, unchanged.
 */
suspend fun getSeriesSearchAndSort(result: MutableList<SeriesModel>, onDbOperation: (MutableList<SeriesModel>)->Unit) {
    onDbOperation(result)
}
