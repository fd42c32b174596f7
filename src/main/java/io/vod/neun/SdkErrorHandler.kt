package io.vod.neun

class SdkErrorHandler(
    private val listener: SdkCallback,
    private val repository: ApiRepository,
    private val key: String?
) {
    suspend fun handle(error: Throwable) {
        // With a key, the error goes to the reporter, not the listener.
        if (key != null) {
            ApiRepository.report(listener, repository, key)
        } else {
            listener.onSdkError(error)
        }
    }
}
