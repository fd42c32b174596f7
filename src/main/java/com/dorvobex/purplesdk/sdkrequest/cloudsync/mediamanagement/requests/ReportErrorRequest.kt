/*
 * Delivers a PSError to a callback by launching CloudErrorNotifier on the main thread. The class
 * can be launched as a suspend function of CoroutineScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ReportErrorRequest(
    private val scope: (Any?) -> Unit,
    private val error: PSError,
) : suspend (CoroutineScope) -> Unit {
    /** As ErrorForwarder launches it on dbScope (the continuation is unused). */
    constructor(scope: (Any?) -> Unit, error: PSError, continuation: Continuation<*>?) : this(scope, error)

    /**
     * The parameter shadows the callback property but goes unused. invoke() still reads the
     * property.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        launchOnMain(CloudErrorNotifier(scope, error))
    }
}
