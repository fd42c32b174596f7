package com.dorvobex.purplesdk.sdkmodels

/**
 * An error reported by a cloud request (account, device, profile, favourite, history or category
 * call) to its error listener: the cause, a numeric error code and an optional message.
 */
class PSCloudError(
    val errorThrowable: Throwable?,
    val errorCode: Int = 0,
    val errorMessage: String? = null
)
