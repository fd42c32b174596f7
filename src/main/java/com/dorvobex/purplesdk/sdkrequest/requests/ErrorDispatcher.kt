package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkmodels.PSError

/**
 * Hands an error code (and its cause, if any) to a request's error listener as a PSError, on the
 * caller's thread. The Java result handlers call it as a static.
 */
object ErrorDispatcher {
    @JvmStatic
    fun dispatch(t: Throwable?, code: Int, listener: (PSError) -> Unit) {
        listener(PSError(t, code))
    }
}
