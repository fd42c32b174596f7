package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import io.vod.neun.ProfileRequestModel
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import io.vod.neun.CloudProfile
import io.vod.neun.UpdateProfilePinCallable
import io.vod.neun.LocalEntryDaoImpl
import androidx.room.CoroutinesRoom

/**
 * The local PIN change: stores the new PIN for the account and profile, then decodes the reply
 * on the main thread.
 */
class ChangeProfilePinLocalTask(
    private val request: PMediaMCloudLoginRequest,
    private val newPin: String,
    private val profile: CloudProfile,
    private val profileId: Long,
    private val response: String,
) : suspend (CoroutineScope) -> Unit {
    /** The block the Java handlers launch (the last argument is their unused continuation). */
    constructor(request: PMediaMCloudLoginRequest, newPin: String, profile: ProfileRequestModel, profileId: Long, response: String, continuation: Continuation<*>?) :
        this(request, newPin, profile, profileId, response)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dao = request.psDatabase.localEntryDao() as LocalEntryDaoImpl
        CoroutinesRoom.execute(
            dao.roomDatabase,
            true,
            UpdateProfilePinCallable(dao, newPin, profile.accountId, profileId)
        )
        // Starts only after the PIN update returns.
        launchOnMain(NotifyPinChanged(response, request))
    }
}
