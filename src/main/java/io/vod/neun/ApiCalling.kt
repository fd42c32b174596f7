package io.vod.neun

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** Receives the text of a 2xx reply to an ApiCalling request. */
fun interface ApiSuccessListener {
    fun onSuccess(response: String)
}

/** Receives the failure of an ApiCalling request: parseApiError's exception for an error status, NetworkException for no reply. */
fun interface ApiErrorListener {
    fun onError(error: Throwable)
}

/**
 * Blocking JSON requests for callers already off the main thread (the scraper's worker and PScrapper),
 * through the SDK's client, so SdkSettings.hostRedirects applies. Each call ends in one listener
 * call, on the calling thread, before it returns.
 */
class ApiCalling {
    companion object {
        /** POSTs body (JSON) to url. requestCode is the caller's number for the call; it is not sent. */
        @JvmStatic
        fun postRequest(requestCode: Int, url: String, body: String, onSuccess: ApiSuccessListener, onError: ApiErrorListener) {
            val outcome: Any = try {
                val response = ApiClient.service.post(url, body.toRequestBody("application/json; charset=utf-8".toMediaType())).execute()
                if (response.isSuccessful) response.body()?.use { it.string() }.orEmpty()
                else response.errorBody()?.let { ApiUrls.parseApiError(it) } ?: EmptyApiError()
            } catch (e: IOException) {
                NetworkException(e)
            } catch (e: RuntimeException) {
                e
            }
            if (outcome is Throwable) onError.onError(outcome) else onSuccess.onSuccess(outcome as String)
        }
    }
}
