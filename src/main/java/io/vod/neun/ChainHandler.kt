/*
 * Collects the Retrofit responses of one attempt in a chain of attempts and tries to read DNS data
 * from each body. A parsed result goes to the callback, and the repository scope is cancelled.
 * Otherwise the failure is passed to the repository, or reported directly when the endpoint is
 * empty.
 */
package io.vod.neun

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

class ChainHandler(
    val scope: CoroutineScope,
    val callback: SdkCallback,
    val config: EndpointConfig,
    val repository: ApiRepository,
    val index: Int,
    val chain: List<Any>
) : FlowCollector<Response<ResponseBody>> {
    override suspend fun emit(value: Response<ResponseBody>) {
        processResponse(value)
    }

    /**
     * The body is closed by use after parsing, and the early return keeps the null-body branch
     * below from also running for a response that had a body.
     */
    suspend fun processResponse(result: Response<ResponseBody>) {
        // 检查 response 是否为 null
        result.body()?.use { response ->
            // 解析 DNS
            val dns = DnsResponseParser.parse(response, result.raw())
            if (dns != null) {
                // 成功
                callback.onSdkResponseWithDns(dns, config)
                // Cancelling the repository scope stops the remaining attempts once a DNS result is
                // delivered.
                repository.scope.coroutineContext.cancel(CancellationException("cancel scope manually when DNS login via POST"))
            } else {
                // DNS 解析失败
                if (config.endpoint.isNotEmpty()) {
                    // The last-attempt flag is true only for the final entry of chain; with three
                    // entries, only index 2 passes true.
                    repository.handleFailure(config, index == chain.size - 1, callback)
                } else if (index == chain.size - 1) {
                    // 通知失败
                    callback.onSdkError(Throwable())
                }
            }
            return
        }
        // DNS 解析失败 响应为null
        if (config.endpoint.isNotEmpty()) {
            repository.handleFailure(config, index == chain.size - 1, callback)
        } else if (index == chain.size - 1) {
            // 通知失败
            callback.onSdkError(Throwable())
        }
    }
}
