package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSError

class ReportErrorRequest(
    private val scope: (Any?) -> Unit,
    private val error: PSError,
) {
    /**
     * Only hands the callback and error to CloudErrorNotifier via launchOnMain; nothing else
     * happens here.
     */
    suspend operator fun invoke() {
        launchOnMain(CloudErrorNotifier(scope, error))
    }
}
