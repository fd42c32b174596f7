/*
 * Executes the fetch for one endpoint and emits its response into the flow scope.
 */
package io.vod.neun

import kotlinx.coroutines.flow.FlowCollector

class FetchCall(private val api: ApiClient, private val endpoint: String) {
    suspend operator fun FlowCollector<Any?>.invoke() {
        emit(api.service.fetch(endpoint).execute())
    }
}
