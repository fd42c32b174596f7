/*
 * Runs repository.api.get with the stored url and params, executes it and emits the result into
 * the receiving collector.
 */
package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

class ApiCallWorker(
    private val repository: ContentRepository,
    private val url: String,
    private val params: Map<String, Any?>
) {
    suspend fun FlowCollector<Any?>.work() {
        emit(repository.api.get(url, params).execute())
    }
}
