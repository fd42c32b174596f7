/*
 * Emits the executed primary content response for url, taken from the repository's service, to the
 * given flow collector.
 */
package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

internal class FetchCallTask(
    private val repository: ContentRepository,
    private val url: String,
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        collector.emit(repository.service.getContent(url).execute())
    }
}
