package io.vod.neun

/**
 * The callback of the media-management flows. Implementations override the three onSdk* members;
 * the flow helpers call onSuccess/onFailed/onError, which pass on to them by default.
 */
interface FlowCollectorCallback {
    fun onSdkResponse(response: Any?)

    fun onSdkToken(token: String)

    fun onSdkError(t: Throwable)

    /** A value the flow produced; goes to onSdkResponse. */
    fun onSuccess(value: Any?) {
        onSdkResponse(value)
    }

    /** An upstream failure of a flow (ContentFlowCollector); goes to onSdkError. */
    fun onFailed(t: Throwable) {
        onSdkError(t)
    }

    /** An upstream failure of a flow (ReceiveFlowJob); goes to onSdkError. */
    fun onError(t: Throwable) {
        onSdkError(t)
    }
}
