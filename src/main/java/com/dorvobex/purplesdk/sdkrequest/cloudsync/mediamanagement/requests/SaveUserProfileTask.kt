/*
 * Writes one user profile by running InsertProfileTransaction on the profile DAO's database inside
 * a Room transaction; EditProfileTask joins on this before notifying.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.InsertProfileTransaction
import io.vod.neun.UserProfileDaoImpl
import androidx.room.CoroutinesRoom

/**
 * Stores a user profile in the database
 */
class SaveUserProfileTask(
    private val request: PMediaMCloudLoginRequest,
    private val profile: UserProfileModel
) {

    suspend operator fun invoke() {
        val dao = request.psDatabase.userProfileDao() as UserProfileDaoImpl
        CoroutinesRoom.execute(dao.db, true, InsertProfileTransaction(dao, profile))
    }

}
