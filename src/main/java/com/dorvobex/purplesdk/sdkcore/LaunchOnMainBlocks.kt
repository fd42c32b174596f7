package com.dorvobex.purplesdk.sdkcore

import kotlinx.coroutines.CoroutineScope

/** launchOnMain for a coroutine block class (a Java SuspendLambda taking the CoroutineScope). */
@Suppress("UNCHECKED_CAST")
suspend fun launchOnMain(block: Function2<*, *, *>) {
    launchOnMain(block as suspend CoroutineScope.() -> Unit)
}
