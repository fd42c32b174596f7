package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain

/**
 * Hands the subtitle search results to the success callback on the main thread
 */
class SubtitleListSuccessTask(
    private val successCallback: Function2<Any?, Any?, Any?>,
    private val payload: Any?
) {

    /**
     * The success callback and payload pass unchanged to the main-thread notifier, which does the actual
     * work.
     */
    suspend operator fun invoke() {
        launchOnMain(NotifySubtitleList(successCallback, payload))
    }

}
