/*
 * Passes the results, cast to a list of subtitle items, to the callback with the code 200.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.OpenSubtitleItem

suspend fun notifySubtitleList(modelData: (Int, List<OpenSubtitleItem>) -> Unit, results: Any?) {
    modelData.invoke(
        200,
        results as List<OpenSubtitleItem>
    )
}
