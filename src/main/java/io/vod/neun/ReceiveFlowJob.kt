/*
 * Runs as a suspend function over a CoroutineScope. It collects the repository's SDK response flow
 * for url on the IO dispatcher and passes each item to an SdkResponseCollector bound to the scope
 * and callback. Errors raised upstream go to callback.onError.
 */
package io.vod.neun

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * 接收flow事件的作业
 */
class ReceiveFlowJob(
    val repository: ContentRepository,
    val url: String,
    val callback: FlowCollectorCallback
) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it: the last argument is the unused continuation. */
    constructor(repository: ContentRepository, url: String, callback: FlowCollectorCallback, continuation: Continuation<*>?) : this(repository, url, callback)

    override suspend fun invoke(scope: CoroutineScope) {
        repository.notifySdkResponseFlow(url)
            .flowOn(Dispatchers.IO)
            .catch { error -> callback.onError(error) }
            .collect(SdkResponseCollector(scope, callback))
    }
}
