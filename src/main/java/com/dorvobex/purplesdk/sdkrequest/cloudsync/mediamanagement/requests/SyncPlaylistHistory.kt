/*
 * Converts history entries from the API into content history models and tags each one with the
 * current connection and playlist. It then saves them for the given profile and reports the saved
 * list on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.HistoryAPIResponseModel
import io.vod.neun.ProfileInfo
import io.vod.neun.playlistId
import io.vod.neun.toContentHistoryModel

suspend fun syncPlaylistHistory(
    playlistRequest: PMediaMCloudPlaylistRequest,
    profileInfo: ProfileInfo,
    responses: List<HistoryAPIResponseModel>
) {
    val historyList = responses.mapTo(ArrayList(responses.size)) { response ->
        response.toContentHistoryModel().apply {
            connectionId = playlistRequest.psData.info.uid
            playlistId = playlistRequest.psData.info.playlistId
        }
    }
    // saveAll receives the same playlist id and uid that were set on each item, plus the profile
    // id from profileInfo.
    playlistRequest.psDatabase.historyDao().saveAll(
        historyList,
        psPlaylistId = playlistRequest.psData.info.playlistId,
        profileId = profileInfo.profileId,
        uid = playlistRequest.psData.info.uid
    )
    launchOnMain {
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, historyList)
    }
}
