package io.vod.neun

/** The three-member callback of the cloud requests: a reply, a token, or an error. */
interface SdkResponseCallback {
    fun onSdkError(t: Throwable)

    fun onSdkResponse(response: Any?)

    fun onSdkToken(token: String)
}
