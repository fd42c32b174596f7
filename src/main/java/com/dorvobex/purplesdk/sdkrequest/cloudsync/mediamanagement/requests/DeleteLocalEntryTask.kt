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
 * Deletes the local entry for this connection, account and profile, then decodes the payload named
 * name on the main thread.
 */
class DeleteLocalEntryTask(
    private val request: PMediaMCloudLoginRequest,
    private val connectionId: String,
    private val profile: CloudProfile,
    private val profileId: Long,
    private val name: String,
) : suspend (CoroutineScope) -> Unit {
    /** The block the Java handlers launch (the last argument is their unused continuation). */
    constructor(request: PMediaMCloudLoginRequest, a: String, b: ProfileRequestModel, c: Long, d: String, e: Continuation<*>?) :
        this(request, a, b, c, d)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dao = request.psDatabase.localEntryDao() as LocalEntryDaoImpl
        CoroutinesRoom.execute(
            dao.roomDatabase,
            true,
            UpdateProfilePinCallable(dao, connectionId, profile.accountId, profileId)
        )
        // Starts only after the delete call returns.
        launchOnMain(CloudPayloadDecoder(name, request))
    }
}
