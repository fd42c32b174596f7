package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VodDaoBuilder {

    /**
     * All three fields are lateinit and read only inside the launched coroutines, so they must be
     * assigned before any query method is called, or the coroutine throws when it reaches them.
     */
    private lateinit var psDatabase: PSDatabase
    private lateinit var connectionModel: ConnectionInfoModel
    private lateinit var scope: CoroutineScope

    fun getRandomMovies(limit: Int, onDbOperation: (List<VodModel>) -> Unit) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // With no activated profile, the query gets a null profile id, UId 0, kids flag false
            // and an empty certificate; the == true comparison turns a null profile into false.
            psDatabase.vodDao().getRandomModelsLimited(
                connectionModel.uid,
                loggedInUserProfile?.profile_id,
                loggedInUserProfile?.UId ?: 0,
                loggedInUserProfile?.is_kids_profile() == true,
                loggedInUserProfile?.selected_certificate ?: "",
                limit
            ).let {
                // The result goes back through launchOnMain rather than being invoked directly,
                // unlike getRecentlyAddedScopeOff.
                launchOnMain {
                    onDbOperation(it)
                }
            }
        }
    }

    /**
     * Same query as getRecentlyAddedScopeOff; only the way the callback is dispatched differs.
     */
    fun getRecentlyAdded(
        limit: Int, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val movieList =
                psDatabase.vodDao().getSafeModelsLimited(
                    connectionModel.uid,
                    loggedInUserProfile?.profile_id,
                    loggedInUserProfile?.UId ?: 0,
                    loggedInUserProfile?.is_kids_profile() == true,
                    loggedInUserProfile?.selected_certificate ?: "",
                    isExcludeHidden,
                    limit
                )
            launchOnMain {
                onDbOperation(movieList)
            }
        }
    }

    /**
     * Callers must not assume the callback runs on the main thread.
     */
    fun getRecentlyAddedScopeOff(
        limit: Int, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val movieList =
                psDatabase.vodDao().getSafeModelsLimited(
                    connectionModel.uid,
                    loggedInUserProfile?.profile_id,
                    loggedInUserProfile?.UId ?: 0,
                    loggedInUserProfile?.is_kids_profile() == true,
                    loggedInUserProfile?.selected_certificate ?: "",
                    isExcludeHidden,
                    limit
                )
            // Invoked on the coroutine's own thread, without switching to main
            onDbOperation(movieList)
        }
    }

}
