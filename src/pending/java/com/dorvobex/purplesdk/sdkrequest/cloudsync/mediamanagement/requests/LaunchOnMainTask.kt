package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain

/**
 * Does no work itself; it only starts StartCloudSyncOnMain on the main thread.
 */
class LaunchOnMainTask(val request: PMediaMCloudPlaylistRequest) {
    suspend fun run() {
        launchOnMain(StartCloudSyncOnMain(request))
    }
}
