package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

/**
 * Performs the alternate content request.
 *
 * @param repository Repository holding the content service.
 * @param url Endpoint URL.
 */
internal class FetchAltCallTask(
    private val repository: ContentRepository,
    private val url: String,
) {
    /**
     * Executes the alternate endpoint call and emits the response to the collector.
     */
    suspend fun run(collector: FlowCollector<Any?>) {
        // The response is emitted unchecked, and any exception from execute() propagates out of
        // run.
        collector.emit(repository.service.getAltContent(url).execute())
    }
}
