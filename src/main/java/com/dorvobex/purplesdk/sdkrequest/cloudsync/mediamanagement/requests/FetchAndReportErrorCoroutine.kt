/*
 * Resets the sync record for a category key, then decodes an optional gzip-encoded message and
 * shows it as a success toast. It falls back to a plain success message when there is nothing to
 * show. A decoding exception is reported through hErrorListener instead.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import io.vod.neun.GzipUtils
import io.vod.neun.ResetSyncCallable
import io.vod.neun.SyncDaoImpl
import io.vod.neun.SyncRequestInfo
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudPlaylistRequest.FetchAndReportErrorCoroutine(
    categoryId: SyncRequestInfo,
    encodedMessage: String?
) {
    (psDatabase.syncDao() as SyncDaoImpl).let { dao ->
        val now = categoryId.groupId ?: 0L
        // groupId, or 0 when it is null, is passed as the third argument; this reset runs before
        // decoding, so it happens even when decoding fails.
        CoroutinesRoom.execute(dao.database, true, ResetSyncCallable(dao, categoryId.key, now))
    }

    try {
        // A null encodedMessage skips decoding and leads to the plain success message.
        val toastMessage = encodedMessage?.let { GzipUtils.decodeData(it) }

        if (toastMessage == null) {

            launchOnMain(ShowSuccessMessage(this, null))
        } else {

            launchOnMain(ShowSuccessWithMessage(this, toastMessage, null))
        }

    } catch (e: Exception) {
        // The PSCloudError carries the exception's localized message both as its cause text and as
        // its message, with code 26.
        hErrorListener?.invoke(PSCloudError(Throwable(e.localizedMessage), PSErrorCode.ERROR_RESPONSE_PARSING_EXCEPTION, e.localizedMessage))
    }
}
