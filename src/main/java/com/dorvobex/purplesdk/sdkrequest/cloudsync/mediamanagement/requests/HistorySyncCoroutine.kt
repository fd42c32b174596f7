/*
 * Stores synced native data for a playlist profile, then parses the server reply and reports
 * success or a playlist error through launchOnMain.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.CloudPlaylistInfo
import io.vod.neun.parseResponseString

suspend fun HistorySyncCoroutine(
    request: PMediaMCloudPlaylistRequest,
    nativeDataList: List<Any>,
    saveProfile: CloudPlaylistInfo,
    responseString: String,
    response: Any
) {
    // Runs before parsing, so data is saved even if the reply fails; profileId must be non-null.
    request.psDatabase.cloudSyncDao().nativeCloudSyncDataNotifier(nativeDataList, saveProfile.playlistId, saveProfile.profileId!!)
    try {

        val jsonString = parseResponseString(responseString)
        // A null parse result sends the raw response object to PlaylistErrorNotifier.
        if (jsonString == null) {
            launchOnMain(PlaylistErrorNotifier(request, response))
        } else {
            launchOnMain(SuccessMessageNotifier(request, jsonString))
        }
    } catch (e: Exception) {
        // Calls hErrorListener directly, not through launchOnMain; does nothing if it is unset.
        request.hErrorListener?.invoke(PSCloudError(Throwable(e.localizedMessage), PSErrorCode.ERROR_RESPONSE_PARSING_EXCEPTION, e.localizedMessage))
    }
}
