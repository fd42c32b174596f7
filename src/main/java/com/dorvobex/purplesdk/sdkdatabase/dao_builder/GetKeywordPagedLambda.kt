package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands a page of found keywords to the caller's callback.
internal fun getKeywordPaged(
    onDbOperation: (List<SeriesKeywordFts>) -> Unit,
    result: List<SeriesKeywordFts>
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
