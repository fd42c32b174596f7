package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel

// The names the profile requests cast userProfileDao(), loginDao() and localEntryDao() to.
typealias UserProfileDaoImpl = UserProfileDao_Impl
typealias LoginDaoImpl = UserProfileDao_Impl
typealias LocalEntryDaoImpl = UserProfileDao_Impl

/** The profiles stored on this device (table UserProfileModel); also served as loginDao() and localEntryDao(). */
interface UserProfileDao {
    /** The profile marked active, or null. */
    suspend fun getActiveProfile(): UserProfileModel?

    suspend fun getActivatedUserProfile(): UserProfileModel? = getActiveProfile()

    suspend fun getActivatedProfile(): UserProfileModel? = getActiveProfile()

    suspend fun getUserProfile(): UserProfileModel? = getActiveProfile()

    /** Marks the profile (uid, profileId) active and every other profile inactive. */
    suspend fun setActiveProfile(profileId: String?, uid: Long)

    suspend fun insertPsUserProfileSave(profile: UserProfileModel)

    /** Stores the profiles; returns their row ids. */
    suspend fun insertProfiles(profiles: List<UserProfileModel>): List<Long>

    /**
     * Removes the local profile profileId of user uid (DeleteStoredProfile: the local
     * path of a profile delete, reported as SUCCESS_DELETE_PROFILE).
     */
    suspend fun deleteProfile(profileId: String?, uid: Long)
}
