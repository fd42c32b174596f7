/*
 * Parses a raw login payload and reports the outcome through launchOnMain, as a missing,
 * not-an-object, parsed-result or error action, each wrapping onResult.
 */
package io.vod.neun

import com.google.gson.JsonParser
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import org.json.JSONObject

internal class JsonLoginTask(
    private val rawJson: Any?,
    private val onResult: (Any?) -> Unit,
) {
    suspend fun run() {
        // Any payload that is not a String, including null, takes the missing path.
        val jsonString = rawJson as? String
        if (jsonString == null) {
            launchOnMain(JsonMissingAction(onResult, null))
            return
        }

        try {
            // Gson throws on malformed text, which reaches the catch below; valid JSON that is not
            // an object, such as an array or a number, leaves resultData null.
            val jsonElement = JsonParser().parse(jsonString)
            val resultData = jsonElement?.let {
                if (it.isJsonObject) {
                    JsonResponseParser.parseResultCode(JSONObject(jsonString))
                } else {
                    null
                }
            }

            if (resultData != null) {
                launchOnMain(JsonLoginSuccessAction(onResult, resultData, null))
            } else {
                launchOnMain(JsonNotObjectAction(onResult, null))
            }
        } catch (exception: Exception) {
            launchOnMain(JsonLoginErrorAction(onResult, null))
        }
    }
}
