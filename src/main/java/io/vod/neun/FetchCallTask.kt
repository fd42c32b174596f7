package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

internal class FetchCallTask(
    private val api: ContentRepository,
    private val url: String,
) {
    /**
     * The response is emitted without any status check.
     */
    suspend fun run(collector: FlowCollector<Any?>) {
        collector.emit(api.service.getContent(url).execute())
    }
}
