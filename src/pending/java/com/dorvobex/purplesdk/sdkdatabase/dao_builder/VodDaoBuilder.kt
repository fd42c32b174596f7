package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every query is scoped to this connection's uid.
 */
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    private suspend fun getActivatedUserProfile(): UserProfileModel? =
        psDatabase.userProfileDao().getActivatedUserProfile()

    fun deleteAllVodByConnectionId() {
        scope.launch {
            psDatabase.vodModelDao()
                .getKeywordsForConnection(connectionId = connectionModel.getUid())
        }
    }

    // Get Method //
    /*vod screen data operations*/
    fun getAllVodContentCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // With no activated profile, the query gets a blank certificate and a non-kids filter.
            val userProfileData = getActivatedUserProfile()
            // Genre and search text are wrapped in % so each matches anywhere inside the stored
            // value, SQL LIKE style.
            val dbResponse = psDatabase.vodModelDao()
                .countModelsByName(
                    connectionModel.getUid(),
                    userProfileData?.selected_certificate ?: "",
                    "%${genreName}%",
                    "%${searchQuery}%",
                    userProfileData?.is_kids_profile ?: false,
                    isExcludeHidden
                )

            // The callback runs on the main thread, after the count query finishes.
            launchOnMain { onDbOperation(dbResponse) }
        }
    }
}
