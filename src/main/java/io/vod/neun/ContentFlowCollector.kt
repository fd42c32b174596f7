/*
 * Reads offline content info for one id on Dispatchers.IO and reports it to a
 * FlowCollectorCallback. Exceptions thrown upstream go to onFailed, and the emitted value is
 * awaited and passed to onSuccess. Because the class is a suspend function of CoroutineScope,
 * launching an instance runs collect.
 */
package io.vod.neun

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ContentFlowCollector(
    private val repository: ContentRepository,
    private val id: String,
    private val collector: FlowCollectorCallback
) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it: the last argument is the unused continuation. */
    constructor(repository: ContentRepository, id: String, collector: FlowCollectorCallback, continuation: Continuation<*>?) : this(repository, id, collector)

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        flow {
            emit(repository.getContentInfoOffline(id))
        }.flowOn(Dispatchers.IO).catch {
            collector.onFailed(it)
        }.collect {
            // await runs downstream of catch, so an exception it throws reaches the caller of
            // collect rather than onFailed.
            collector.onSuccess(it.await())
        }
    }
}
