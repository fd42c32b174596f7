/*
 * Produces a profile list for the main thread, either by reading every stored profile through Room
 * or by inserting the given items, and then passes that result to NotifyProfileListSuccess.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.GetAllProfilesCallable
import io.vod.neun.UserProfileDaoImpl
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

/**
 * Reads all stored profiles, or stores the given ones, then hands the result to the main thread
 */
class LoadProfilesTask(
    private val items: List<UserProfileModel>,
    private val fromCache: Boolean,
    private val request: PMediaMCloudLoginRequest
) {

    suspend operator fun invoke() {
        // The branches run opposite to what the flag's name suggests: false reads the whole table
        // and ignores items, while true writes items and forwards what insertProfiles returns.
        val profiles = if (!fromCache) {
            val dao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
            val statement = RoomSQLiteQuery.acquire("SELECT * From UserProfileModel", 0)
            val signal = createCancellationSignal()
            CoroutinesRoom.execute(dao.db, false, signal, GetAllProfilesCallable(dao, statement))
        } else {
            request.psDatabase.userProfileDao()
                .insertProfiles(items)
        }

        launchOnMain(NotifyProfileListSuccess(request, profiles))
    }

}
