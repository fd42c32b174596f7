/*
 * Launches background database writes in the given coroutine scope, all filtered by the uid of the
 * supplied connection: clearing favourites, applying the activated profile's kids-content settings
 * and storing a profile id across content tables. Each public method returns the launched Job.
 * Once its writes finish, it hands the caller's callback to launchOnMain. Writes to separate
 * tables run concurrently through async where a method awaits them together, while resetFavourite
 * runs its updates one after another.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class UpdateContentDaoBuilder(private val scope: CoroutineScope, private val psDatabase: PSDatabase, private val connectionInfoModel: ConnectionInfoModel) {

    /**
     * Yields null when no profile is activated, and updateKidsProfileContent then writes fallback
     * values.
     */
    private suspend fun getActivatedUserProfile(): UserProfileModel? {
        return psDatabase.userProfileDao().getActivatedUserProfile()
    }

    /**
     * Clears the favourite flag on live channels, VOD and series for this connection's uid, in
     * that order, before firing the callback.
     */
    fun resetFavourite(onDbOperation: () -> Unit): Job = scope.launch {
        val liveChannelDao = psDatabase.liveChannelDao()
        liveChannelDao.updateFavourite(false, connectionInfoModel.uid)

        val vodDao = psDatabase.vodDao()
        vodDao.updateFavourite(false, connectionInfoModel.uid)

        val seriesDao = psDatabase.seriesDao()
        seriesDao.updateFavourite(false, connectionInfoModel.uid)

        launchOnMain {
            onDbOperation.invoke()
        }
    }

    fun updateKidsProfileContent(onDBOperation: () -> Unit): Job = scope.launch {
        val userProfileModel = getActivatedUserProfile()
        //convert the age rating into comma separated string instead of list
        val ageRatingsString: String? = if (userProfileModel?.age_rating.isNullOrBlank()) {
            null
        } else {
            // Normalises the rating list: " 12, ,16 " splits to [" 12", " ", "16 "], trims to
            // ["12", "", "16"], drops the empty entry and joins to "12,16".
            userProfileModel?.age_rating?.split(",")?.map {
                it.trim()
            }?.filter { it.isNotEmpty() }?.joinToString(",")
        }
        // The VOD and series updates run concurrently and share the same profile snapshot and
        // ratings string.
        val vodUpdate = async {
            val vodDao = psDatabase.vodDao()
            val uid: Long = connectionInfoModel.uid
            val profileId: String? = userProfileModel?.profile_id
            // With no activated profile, uId falls back to 0 and the kids flag to false, and the
            // profile id and certificate stay null.
            val uId: Long = userProfileModel?.uId ?: 0L
            val isKidsProfile: Boolean = userProfileModel?.is_kids_profile ?: false
            val selectedCertificate: String? = userProfileModel?.selected_certificate

            // The DAO takes the kids flag as an Int, 1 or 0.
            vodDao.updateKidsContent(if (isKidsProfile) 1 else 0, ageRatingsString, selectedCertificate, profileId, uId, uid)
        }
        val seriesUpdate = async {
            val seriesDao = psDatabase.seriesDao()
            val uid: Long = connectionInfoModel.uid
            val profileId: String? = userProfileModel?.profile_id
            val uId: Long = userProfileModel?.uId ?: 0L
            val isKidsProfile: Boolean = userProfileModel?.is_kids_profile ?: false
            val selectedCertificate: String? = userProfileModel?.selected_certificate

            seriesDao.updateKidsContent(if (isKidsProfile) 1 else 0, ageRatingsString, selectedCertificate, profileId, uId, uid)
        }
        // Awaiting both before the callback means it runs only after both tables are written. If
        // either async fails, the launch is cancelled and the callback is skipped.
        vodUpdate.await()
        seriesUpdate.await()
        launchOnMain {
            onDBOperation.invoke()
        }
    }

    /**
     * Writes the profile id and uid to the profile-id table and the live, series and VOD tables in
     * parallel. awaitAll waits for all four and rethrows the first failure.
     */
    fun updateProfileId(profileId: String?, profileUId: Long, onDbOperation: () -> Unit): Job = scope.launch {
        listOf(
                async {
                    val profileIdDao = psDatabase.profileIdDao()
                    val uid = connectionInfoModel.uid
                    profileIdDao.setProfileId(profileId, profileUId, uid)
                },
                async {
                    val liveChannelDao = psDatabase.liveChannelDao()
                    val uid = connectionInfoModel.uid
                    liveChannelDao.updateProfileId(profileId, profileUId, uid)
                },
                async {
                    val seriesDao = psDatabase.seriesDao()
                    val uid = connectionInfoModel.uid
                    seriesDao.updateProfileId(profileId, profileUId, uid)
                },
                async {
                    val vodDao = psDatabase.vodDao()
                    val uid = connectionInfoModel.uid
                    vodDao.updateProfileId(profileId, profileUId, uid)
                }
        ).awaitAll()
        launchOnMain { onDbOperation.invoke() }
    }
}
