package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the series found by name and release date to the caller's callback.
internal fun getSeriesByNameReleaseDate(
    onDbOperation: (SeriesModel?) -> Unit,
    result: SeriesModel?
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
