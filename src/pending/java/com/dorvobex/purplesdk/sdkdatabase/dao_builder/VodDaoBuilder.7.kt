package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.FavouriteUpdateCallable
import io.vod.neun.VodModelDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs VOD queries for the connection's uid on the given scope and delivers each result to its
 * callback through launchOnMain.
 */
class VodDaoBuilder(private val scope: CoroutineScope,
                    private val psDatabase: PSDatabase,
                    private val connectionModel: ConnectionInfoModel)  {

    fun resetFavouriteVod(onDbOperation: () -> Unit) {
        scope.launch {
            // The cast must succeed because the database handle and the query methods below are
            // reached through VodModelDao; any other type throws ClassCastException.
            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            // The final true asks Room to run the favourite update inside a transaction, and the
            // update is scoped to this connection's uid.
            CoroutinesRoom.execute(vodModelDao.database, true, FavouriteUpdateCallable(vodModelDao, false, uid))
            // The callback is queued only after the write returns, so it never runs before the
            // reset is stored.
            launchOnMain {
                onDbOperation()
            }
        }

    }

    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val existingAgeRating = getActivatedUserProfile()

            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = existingAgeRating?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val updatedReleaseCategoryList = ageRating.split(",").map { it.trim() }
                updatedReleaseCategoryList.filter { it.isNotEmpty() }.joinToString(",")
            }

            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            val profileId = existingAgeRating?.profile_id
            // With no active profile this falls back to guest uid 0, a non-kids profile, an empty
            // certificate and a null profileId.
            val uIdForGuestConnection = existingAgeRating?.uId ?: 0L
            val isKidsProfile = existingAgeRating?.is_kids_profile ?: false
            val selectedCertificate = existingAgeRating?.selected_certificate ?: ""
            // Wraps the query for a substring LIKE match; "abc" becomes "%abc%", and an empty
            // query gives "%%".
            val names = "%$searchQuery%"
            // The sort is passed as the enum constant's name string.
            val sortNames = sortOption.name

            // This query takes profileId before the guest uid, while the category queries take the
            // guest uid first.
            val result = vodModelDao.getVisibleModelsLimited(
                uid,
                profileId,
                uIdForGuestConnection,
                isKidsProfile,
                selectedCertificate,
                names,
                isExcludeHidden,
                sortNames,
                limit
            )

            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val existingAgeRating = getActivatedUserProfile()

            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = existingAgeRating?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val updatedReleaseCategoryList = ageRating.split(",").map { it.trim() }
                updatedReleaseCategoryList.filter { it.isNotEmpty() }.joinToString(",")
            }

            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            val profileId = existingAgeRating?.profile_id
            val uIdForGuestConnection = existingAgeRating?.uId ?: 0L
            val isKidsProfile = existingAgeRating?.is_kids_profile ?: false
            val selectedCertificate = existingAgeRating?.selected_certificate ?: ""
            val names = "%$searchQuery%"
            val sortNames = sortOption.name

            val result = vodModelDao.getModelsByCategory(
                uid,
                uIdForGuestConnection,
                profileId,
                selectedCertificate,
                categoryId,
                names,
                sortNames,
                isKidsProfile,
                isExcludeHidden
            )

            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val existingAgeRating = getActivatedUserProfile()
            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = existingAgeRating?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val updatedReleaseCategoryList = ageRating.split(",").map { it.trim() }
                updatedReleaseCategoryList.filter { it.isNotEmpty() }.joinToString(",")
            }
            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            val profileId = existingAgeRating?.profile_id
            val uIdForGuestConnection = existingAgeRating?.uId ?: 0L
            val isKidsProfile = existingAgeRating?.is_kids_profile ?: false
            val selectedCertificate = existingAgeRating?.selected_certificate ?: ""
            val names = "%$searchQuery%"

            // Uses the same filters as getModelsByCategory but takes no sort, so the count can be
            // compared with that list's size.
            val result = vodModelDao.countModelsByCategory(uid,
                uIdForGuestConnection,
                profileId,
                selectedCertificate,
                categoryId,
                names,
                isKidsProfile,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }
        }
    }

}
