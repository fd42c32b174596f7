package io.vod.neun

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class ChainHandler(
    val scope: CoroutineScope,
    val callback: SdkCallback,
    val config: EndpointConfig,
    val session: ErrorReporter,
    val index: Int,
    val chain: List<Any>
) : FlowCollector<HttpResult<ResponsePayload>> {
    override suspend fun emit(value: HttpResult<ResponsePayload>) {
        processResponse(value)
    }

    /**
     * use closes the response after parsing; a null response gets the same failure handling as a
     * failed parse.
     */
    suspend fun processResponse(result: HttpResult<ResponsePayload>) {
        // 检查 response 是否为 null
        result.body()?.use { response ->
            // 解析 DNS
            val dns = DnsResponseParser.parse(response, result.raw())
            if (dns != null) {
                // 成功
                callback.onSdkResponseWithDns(dns, config)
                // Cancelling the session scope stops the remaining attempts once a DNS result is
                // delivered.
                val endExc = CancellationException("cancel scope manually when DNS login via POST")
                session.scope.coroutineContext.cancel(endExc)
            } else {
                // DNS 解析失败
                if (config.endpoint.isNotEmpty()) {
                    // The second argument is true only for the final chain entry.
                    session.handleFailure(config, index == chain.size - 1, callback)
                } else if (index == chain.size - 1) {
                    // 通知失败
                    callback.onSdkError(Throwable())
                }
            }
            return
        }
        // DNS 解析失败 响应为null
        if (config.endpoint.isNotEmpty()) {
            session.handleFailure(config, index == chain.size - 1, callback)
        } else if (index == chain.size - 1) {
            // 通知失败
            callback.onSdkError(Throwable())
        }
    }
}
