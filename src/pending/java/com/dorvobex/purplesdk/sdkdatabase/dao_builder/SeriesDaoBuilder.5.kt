package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds the series queries for the active user profile (kids status and
// certificate) and delivers the results through a main-thread callback.
class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun getSeriesGenreGroup(
        isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            // With no activated profile, the query gets a null profileId, uid 0, isKids false and
            // an empty certificate.
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            val response = dao.getSeriesGenreGroup(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile() ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                excludeHidden = isExcludeHidden
            )
            // The query runs inside scope.launch, and only the result list is handed to
            // launchOnMain, so callers can touch the UI from the callback.
            launchOnMain {
                onDbOperation.invoke(response)
            }
        }
    }

    /**
     * The name is passed through unchanged as searchName. No wildcards are added here, unlike the
     * genre in getSeriesRecentlyAdded.
     */
    fun getSeriesListByName(
        name: String, onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            val response = dao.getSeriesListByName(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile() ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                searchName = name
            )
            launchOnMain {
                onDbOperation.invoke(response)
            }
        }
    }

    fun getSeriesRecentlyAdded(
        genreName: String,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // The genre is wrapped in % wildcards, so a LIKE match finds it anywhere in the stored
            // value. For example, "Drama" becomes "%Drama%" and matches "Action, Drama". An empty
            // genreName gives "%%", which matches every non-null value.
            val response = dao.getNonAdultSeries(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile() ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                searchGenre = "%$genreName%",
                excludeHidden = isExcludeHidden,
                limit = limit
            )
            launchOnMain {
                onDbOperation.invoke(response)
            }
        }
    }

}
