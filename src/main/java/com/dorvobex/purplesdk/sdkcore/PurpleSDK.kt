package com.dorvobex.purplesdk.sdkcore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends the caller until block finishes on Dispatchers.Main; it starts no separate coroutine.
 */
suspend fun launchOnMain(block: suspend CoroutineScope.() -> Unit) {
    withContext(Dispatchers.Main) { block() }
}
