package com.dorvobex.purplesdk.sdkmodels

/**
 * An error reported by an SDK request (login, config, fetch, VPN, auth) to its error listener:
 * the cause, if any, and a numeric error code.
 */
class PSError(
    val t: Throwable?,
    val errorCode: Int
)
