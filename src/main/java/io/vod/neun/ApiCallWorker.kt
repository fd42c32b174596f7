package io.vod.neun

class ApiCallWorker(
    private val repository: ContentRepository,
    private val url: String,
    private val params: Map<String, Any?>
) {
    /**
     * Runs the call and emits its response as the only value.
     */
    suspend fun FlowScope.work() {
        val response = repository.api.get(url, params).execute()
        emit(response)
    }
}
