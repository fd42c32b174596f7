package io.vod.neun

import java.io.IOException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call

/**
 * The SDK's HTTP facade (the requests' psApiRepository). Each call runs on [scope] (IO) and ends in
 * exactly one callback, called on that IO thread:
 * - a 2xx reply: the body (see each member);
 * - any other status: onSdkError(ApiUrls.parseApiError(errorBody)), an ApiErrorMessage when the
 *   error body names a message, else EmptyApiError;
 * - no reply (connection refused, unknown host, timeout, broken transfer): onSdkError(NetworkException);
 * - any other failure (e.g. a malformed URL): onSdkError with that exception.
 * Once [scope] is cancelled (ChainHandler after a DNS hit, or the owner) no further call runs.
 *
 * @param owner the request this repository serves; it only names the scope's coroutines.
 */
class ApiRepository(owner: Any?) {
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName(owner?.javaClass?.simpleName ?: "ApiRepository"))

    /** The running description fetch, kept so the next one can cancel it (PSFetchDataRequest). */
    var descriptionJob: Job? = null

    /** GET url; a 2xx body arrives as its text through onSdkResponse(String). */
    fun get(url: String, callback: SdkCallback) {
        execute(callback, { ApiClient.service.fetch(url) }) { callback.onSdkResponse(it.use { body -> body.string() }) }
    }

    /** POST body to url; a 2xx body arrives as its text through onSdkResponse(String). */
    fun post(url: String, body: RequestBody, callback: SdkCallback) {
        execute(callback, { ApiClient.service.post(url, body) }) { callback.onSdkResponse(it.use { reply -> reply.string() }) }
    }

    /**
     * GET url unbuffered; a 2xx body arrives as an open stream through onSdkResponseInInputStream.
     * The receiver owns the stream and closes it (it may read it later, on another coroutine).
     */
    fun fetchFromUrl(callback: SdkCallback, url: String) {
        execute(callback, { ApiClient.service.stream(url) }) { callback.onSdkResponseInInputStream(it.byteStream()) }
    }

    /** GET url of a what-is-my-IP service; the reply text (the address) arrives as in [get]. */
    fun fetchPublicIp(callback: SdkCallback, url: String) {
        get(url, callback)
    }

    /** POST a form to url, as in [post]. extra is not read (every caller passes null). */
    fun postForm(url: String, body: MultipartBody, extra: Any?, callback: SdkCallback) {
        post(url, body, callback)
    }

    /**
     * A multi-DNS entry whose lookup (config.endpoint) gave no portal: the chain goes on to the next
     * entry, so nothing is reported unless this was the last one, which ends the chain with
     * onSdkError.
     */
    suspend fun handleFailure(config: EndpointConfig, isLast: Boolean, callback: SdkCallback) {
        if (isLast) {
            callback.onSdkError(Throwable("no DNS found at ${config.endpoint}"))
        }
    }

    private fun execute(callback: SdkCallback, call: () -> Call<ResponseBody>, deliver: (ResponseBody) -> Unit) {
        scope.launch {
            // The outcome is settled first, so an exception thrown by the callback is not reported
            // back to it.
            val outcome: Any = try {
                val response = call().execute()
                if (response.isSuccessful) {
                    response.body() ?: "".toResponseBody()
                } else {
                    response.errorBody()?.let { ApiUrls.parseApiError(it) } ?: EmptyApiError()
                }
            } catch (e: IOException) {
                NetworkException(e)
            } catch (e: RuntimeException) {
                e
            }
            if (outcome is ResponseBody) deliver(outcome) else callback.onSdkError(outcome as Throwable)
        }
    }

    companion object {
        /**
         * Reports to listener that the request known by key failed (a Throwable whose message is the
         * key). Nothing is reported once repo's scope has been cancelled: the request was dropped.
         */
        suspend fun report(listener: SdkCallback, repo: ApiRepository, key: String) {
            if (repo.scope.isActive) {
                listener.onSdkError(Throwable(key))
            }
        }
    }
}
