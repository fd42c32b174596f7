/*
 * Looks up one user profile row by its uId through Room's coroutine executor, converts it with
 * toAccessProfileModel and hands the result to the request's success listener.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.UserProfileDaoImpl
import io.vod.neun.UserProfileQueryCallable
import io.vod.neun.toAccessProfileModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

suspend fun FetchUserProfile(
    playlistRequest: PMediaMCloudLoginRequest,
    profileId : Long
) {
    val dao = playlistRequest.psDatabase.userProfileDao() as UserProfileDaoImpl
    val statement = RoomSQLiteQuery.acquire("SELECT * From UserProfileModel WHERE uId = ?", 1)
    statement.bindLong(1, profileId)
    val signal = createCancellationSignal()
    // Runs the query without a transaction; the cancellation signal lets Room stop the query if
    // the calling coroutine is cancelled.
    val profile: UserProfileModel = CoroutinesRoom.execute(
        dao.db,
        false,
        signal,
        UserProfileQueryCallable(dao, statement)
    )
    val response = profile.toAccessProfileModel()
    // The listener is invoked here on the calling coroutine's context, not through launchOnMain.
    playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, response)
}
