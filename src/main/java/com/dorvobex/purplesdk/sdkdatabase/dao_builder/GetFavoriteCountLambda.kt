package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands the favorite count to the caller's callback.
internal fun getFavoriteCount(
    onDbOperation: (Long) -> Unit,
    result: Long
): suspend CoroutineScope.() -> Unit = {
    onDbOperation(result)
}
