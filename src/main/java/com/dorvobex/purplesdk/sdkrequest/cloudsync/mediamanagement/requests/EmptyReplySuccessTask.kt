package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain

/**
 * Does no work itself; it only starts NotifyEmptyReplySuccess (200 with "") on the main thread.
 * PMediaMCloudPlaylistRequest.showSuccess("") runs it.
 */
class EmptyReplySuccessTask(val request: PMediaMCloudPlaylistRequest) {
    suspend fun run() {
        launchOnMain(NotifyEmptyReplySuccess(request))
    }
}
