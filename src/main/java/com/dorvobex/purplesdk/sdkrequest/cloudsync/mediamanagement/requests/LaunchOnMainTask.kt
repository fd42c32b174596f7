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

/**
 * The block LaunchOnMainTask runs on the main thread: the request's 200 with "" (NotifySuccessCode2002,
 * the one request-only main-thread block among its neighbours). PMediaMCloudPlaylistRequest.showSuccess("")
 * runs LaunchOnMainTask.
 */
typealias StartCloudSyncOnMain = NotifySuccessCode2002
