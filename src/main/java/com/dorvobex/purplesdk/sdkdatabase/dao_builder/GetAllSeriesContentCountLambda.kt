package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the counted series content to the caller's callback.
internal fun getAllSeriesContentCount(
    onDbOperation: (Long) -> Unit,
    result: Long
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
