/*
 * Casts the response to a bulk-delete result, marks its deleted history ids in the history table
 * for the current user, playlist and profile, then reports the response message as success.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.BulkDeleteAPIResponseModel
import io.vod.neun.MediaMParamsBase as CloudUserInfo

suspend fun BulkDeleteHistoryCoroutine(
    request: PMediaMCloudPlaylistRequest,
    savedProfile: CloudUserInfo,
    response: Any
) {
    // A null entry or history_id becomes an empty string.
    val updatedData = (response as BulkDeleteAPIResponseModel).deleted_entries?.map {
        it?.history_id ?: ""
    }?.toList()

    updatedData?.let {
        request.psDatabase.historyDao().cloudSyncSetEmptyDeletedSync(
            it,
            request.psData.currentUser.uid,
            savedProfile.playlistId,
            savedProfile.profileId!!
        )
    }
    // Runs even when deleted_entries is null and nothing was updated.
    request.showSuccess(response.message)
}
