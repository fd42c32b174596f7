package io.vod.neun

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow

class ContentFlowCollector(
    private val repository: ContentRepository,
    private val id: String,
    private val collector: FlowCollectorCallback
) {
    suspend fun collect() {
        flow {
            repository.getContentInfoOffline(id)
        }.flowOn(Dispatchers.IO).catch {
            collector.onFailed(it)
        }.collect {
            // await runs downstream of catch, so its failure never reaches onFailed.
            collector.onSuccess(it.await())
        }
    }
}
