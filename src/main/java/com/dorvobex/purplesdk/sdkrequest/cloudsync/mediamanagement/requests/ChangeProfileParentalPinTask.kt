package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ProfileRequestModel
import io.vod.neun.UpdateLoginTransaction
import io.vod.neun.UserProfileDaoImpl
import androidx.room.CoroutinesRoom

/**
 * Updates the stored profile, then dispatches a coroutine on main thread
 */
class ChangeProfileParentalPinTask(
    private val request: PMediaMCloudLoginRequest,
    private val userId: String,
    private val item: ProfileRequestModel,
    private val id: Long,
    private val token: String
) : suspend (CoroutineScope) -> Unit {
    /** The block the Java handlers launch (the last argument is their unused continuation). */
    constructor(request: PMediaMCloudLoginRequest, a: String, b: ProfileRequestModel, c: Long, d: String, e: Continuation<*>?) :
        this(request, a, b, c, d)

    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        val dao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
        // The login update finishes before the main thread is told, so the notifier with the token
        // sees the stored profile.
        CoroutinesRoom.execute(dao.db, true, UpdateLoginTransaction(dao, userId, item.profileId, id))

        launchOnMain(NotifyParentalPinChanged(token, request))
    }

}
