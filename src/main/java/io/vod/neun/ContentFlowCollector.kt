package io.vod.neun

class ContentFlowCollector(
    private val repository: ContentRepository,
    private val id: String,
    private val collector: FlowCollectorCallback
) {
    suspend fun collect() {
        FlowOps.flowOf {
            repository.getContentInfoOffline(id)
        }.flowOn(DispatcherProvider.io()).catch {
            collector.onFailed(it)
        }.collect {
            // await runs downstream of catch, so its failure never reaches onFailed.
            collector.onSuccess(it.await())
        }
    }
}
