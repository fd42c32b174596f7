/*
 * Passes a failure to the error callback by launching ErrorNotifyContinuation through
 * launchOnMain.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSCloudError

suspend fun ErrorReportCoroutine(
    errorCallback: (PSCloudError) -> Unit,
    msg: Throwable
) {
    launchOnMain(ErrorNotifyContinuation(errorCallback,msg))
}
