package io.vod.neun

internal class FetchCallTask(
    private val api: ContentRepository,
    private val url: String,
) {
    /**
     * The response is emitted without any status check.
     */
    suspend fun run(collector: FlowScope) {
        collector.emit(api.service.getContent(url).execute())
    }
}
