/*
 * Executes the endpoint fetch with the given parameter map and emits its response into the flow
 * scope.
 */
package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

class ParamFetchCall(private val api: ApiClient, private val endpoint: String, private val params: Map<String, String>) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        emit(api.service.fetchWithParams(endpoint, params).execute())
    }
}
