package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    private suspend fun getActivatedUserProfile(): UserProfileModel? {
        return psDatabase.userProfileDao().getActivatedProfile()
    }

    /**
     * Returns immediately; deletion runs later in scope and nothing signals completion.
     */
    fun deleteAllSeriesByConnectionId() {
        scope.launch {
            psDatabase.seriesDao().deleteAllSeriesByConnectionId(connectionModel.uid)
            // Runs after the series delete, since both calls share one coroutine.
            psDatabase.seriesDao().deleteAllSeriesRelatedByConnectionId(connectionModel.uid)
        }
    }

    fun getAllSeriesContentCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // With no activated profile, an empty certificate and isKids false are passed.
            val mActivatedProfileModel = getActivatedUserProfile()
            // Genre and search text are matched as LIKE patterns
            val count = psDatabase.seriesDao().countSeriesByCertification(
                connectionModel.uid,
                mActivatedProfileModel?.selected_certificate ?: "",
                "%$genreName%",
                "%$searchQuery%",
                isKids = mActivatedProfileModel?.is_kids_profile == true,
                isExcludeHidden
            )
            // The callback runs on the main thread, and only after the count query finishes.
            launchOnMain { onDbOperation(count) }
        }
    }

}
