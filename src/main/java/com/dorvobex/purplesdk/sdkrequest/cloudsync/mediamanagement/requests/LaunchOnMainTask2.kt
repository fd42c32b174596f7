package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain

/**
 * Dispatches a coroutine on main thread
 */
class LaunchOnMainTask2(
    private val scope: Function2<Any?, Any?, Any?>,
    private val payload: Any?
) {

    /**
     * The scope and payload pass unchanged to the main-thread notifier, which does the actual
     * work.
     */
    suspend operator fun invoke() {
        launchOnMain(NotifySubtitleList(scope, payload))
    }

}
