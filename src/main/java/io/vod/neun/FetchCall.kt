/*
 * Executes the fetch for one endpoint and emits its response into the flow scope.
 */
package io.vod.neun

class FetchCall(private val api: ApiClient, private val endpoint: String) {
    suspend operator fun FlowScope.invoke() {
        val execute = api.service.fetch(endpoint).execute()
        emit(execute)
    }
}
