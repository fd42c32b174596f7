package io.vod.neun

// The decoders the cloud callbacks pass a reply's text through before handing it to a success
// listener (with "" when the result is null; a thrown exception becomes PSCloudError 26). No
// encoding of that text is visible in this code, so DataDecoder, TokenDecoder and PayloadDecoder
// return it unchanged (plain-text replies).

/**
 * The add-device reply (PS-cloud) and the media-management reply of NotifyProfileImageChanged: a JSON
 * object whose "message" is the text handed on (null when it has none); a reply that is not a JSON
 * object throws.
 */
object ResponseDecoder {
    @JvmStatic
    fun decode(responseString: String): String? = org.json.JSONObject(responseString).optString("message").ifEmpty { null }
}

/** The replies NotifyProfileRenamed and NotifyParentalPinChanged deliver. */
object DataDecoder {
    @JvmStatic
    fun decode(data: String): String? = data
}

/** The media-management profile-delete reply (NotifyProfileDeleted). */
object TokenDecoder {
    @JvmStatic
    fun decode(token: String): String? = token
}

/** The media-management payload of NotifyPinChanged. */
object PayloadDecoder {
    @JvmStatic
    fun decode(payload: String): String? = payload
}
