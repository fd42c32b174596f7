package io.vod.neun

class SdkErrorHandler(
    private val listener: SdkCallback,
    private val repository: ApiRepository,
    private val key: String?
) {
    suspend fun handle(error: Throwable) {
        // With a key, ApiRepository.report hands the listener the key (while the repository's scope is active) instead of the error.
        if (key != null) {
            ApiRepository.report(listener, repository, key)
        } else {
            listener.onSdkError(error)
        }
    }
}
