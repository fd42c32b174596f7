package io.vod.neun

class SdkErrorHandler(
    private val listener: SdkCallback,
    private val repository: ErrorReporter,
    private val key: String?
) {
    suspend fun handle(error: Throwable) {
        // With a key, the error goes to the reporter, not the listener.
        if (key != null) {
            ErrorReporter.report(listener, repository, key)
        } else {
            listener.onSdkError(error)
        }
    }
}
