package com.dorvobex.purplesdk.sdkrequest.requests

import android.os.Handler
import android.os.Looper
import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * Reports a request's failure to its error listener as PSError(t, code), on the main thread: at
 * once when called there, else posted to it (the network callbacks call it on their IO thread).
 */
object ErrorDispatcher {
    @JvmStatic
    fun dispatch(t: Throwable?, code: Int, listener: (PSError) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener(PSError(t, code))
        } else {
            Handler(Looper.getMainLooper()).post { listener(PSError(t, code)) }
        }
    }
}

/** ErrorDispatcher.dispatch under the name the login callbacks and PSFetchDataRequest call it by. */
internal fun notifyError(t: Throwable?, code: Int, listener: (PSError) -> Unit) = ErrorDispatcher.dispatch(t, code, listener)
