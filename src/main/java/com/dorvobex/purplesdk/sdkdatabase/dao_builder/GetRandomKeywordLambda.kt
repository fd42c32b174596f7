package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the random keywords to the caller's callback.
internal fun getRandomKeyword(
    onDbOperation: (List<SeriesKeywordFts>) -> Unit,
    result: List<SeriesKeywordFts>
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
