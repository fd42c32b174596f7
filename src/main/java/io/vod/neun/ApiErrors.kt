package io.vod.neun

// The exceptions ApiUrls.parseApiError and parseApiErrorV2 turn an error reply into.

/** The reply's own message, from "errors", "message", "error" or (in parseApiError) "msg". */
class ApiErrorMessage(message: String) : Exception(message)

/** A message parseApiErrorV2 read from a "msg" string or a "message", "msg" or "error" object. */
class ApiErrorDetail(message: String) : Exception(message)

/** A reply with no message that could be read. */
class EmptyApiError : Exception()
