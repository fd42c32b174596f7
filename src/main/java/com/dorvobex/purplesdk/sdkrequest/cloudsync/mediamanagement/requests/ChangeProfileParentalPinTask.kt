package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.ProfileRequestModel
import io.vod.neun.UpdateParentalPinCallable
import io.vod.neun.UserProfileDaoImpl
import androidx.room.CoroutinesRoom

/**
 * Updates the stored profile, then dispatches a coroutine on main thread
 */
class ChangeProfileParentalPinTask(
    private val request: PMediaMCloudLoginRequest,
    private val newParentalPin: String,
    private val profile: ProfileRequestModel,
    private val uId: Long,
    private val response: String
) : suspend (CoroutineScope) -> Unit {
    /** The block the Java handlers launch (the last argument is their unused continuation). */
    constructor(request: PMediaMCloudLoginRequest, newParentalPin: String, profile: ProfileRequestModel, uId: Long, response: String, continuation: Continuation<*>?) :
        this(request, newParentalPin, profile, uId, response)

    override suspend fun invoke(scope: CoroutineScope) = invoke()


    suspend operator fun invoke() {
        val dao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
        // The PIN update finishes before the main thread is told, so the notifier with the reply
        // sees the stored profile.
        CoroutinesRoom.execute(dao.db, true, UpdateParentalPinCallable(dao, newParentalPin, profile.profileId, uId))

        launchOnMain(NotifyParentalPinChanged(response, request))
    }

}
