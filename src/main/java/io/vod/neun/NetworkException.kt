package io.vod.neun

import java.io.IOException

/**
 * The request never got an HTTP reply: no connection, refused, unknown host, timeout or a broken
 * transfer (cause holds the IOException). The login callbacks map it to PSError code 4.
 */
class NetworkException(cause: Throwable? = null) : IOException(cause?.message, cause)
