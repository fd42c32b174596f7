package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the recently added series to the caller's callback.
internal fun getRecentlyAdded(
    onDbOperation: (List<SeriesModel>) -> Unit,
    result: List<SeriesModel>
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
