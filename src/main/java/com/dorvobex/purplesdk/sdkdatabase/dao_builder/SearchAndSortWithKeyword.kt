/*
 * Looks up VOD models for the active user profile and passes them to the callback through
 * launchOnMain. A non-null keyword runs the recent-keyword query and ignores searchQuery and
 * sortOption. A null keyword runs the limited visible-models query, filtered by searchQuery and
 * sorted by sortOption. Both queries share the connection, profile and hidden-item filters.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption

internal suspend fun searchAndSortWithKeyword(
    keyword: String?,
    builder: VodDaoBuilder,
    isExcludeHidden: Boolean,
    limit: Int,
    searchQuery: String,
    sortOption: PSSortOption,
    onDbOperation: (List<VodModel>) -> Unit,
) {
    // Only a null keyword reaches the run branch; each branch's query result becomes data.
    val data: List<VodModel> = keyword?.let {
        val activeProfile = builder.getActivatedUserProfile()
        // Normalised age ratings; the value is not passed to the query.
        activeProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
            ?.filter { it.isNotEmpty() }?.joinToString(",")
        // The keyword is wrapped in LIKE wildcards, so "news" becomes "%news%"; without a profile,
        // uId falls back to 0 and isKids to false.
        builder.psDatabase.vodDao().getRecentKeywordModels(
            connectionId = builder.connectionModel.uid,
            profileId = activeProfile?.profile_id,
            profileUId = activeProfile?.uId ?: 0L,
            isKids = activeProfile?.is_kids_profile ?: false,
            selectedCertificate = activeProfile?.selected_certificate ?: "",
            searchQuery = "%$keyword%",
            isExcludeHidden =  isExcludeHidden,
            limit = limit
        )
    } ?: run {
        val activeProfile = builder.getActivatedUserProfile()
        // Normalised age ratings; the value is not passed to the query.
        activeProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
            ?.filter { it.isNotEmpty() }?.joinToString(",")
        // The sort order is passed as the enum constant's name string.
        builder.psDatabase.vodDao().getVisibleModelsLimited(
            connectionId = builder.connectionModel.uid,
            profileId = activeProfile?.profile_id,
            profileUId = activeProfile?.uId ?: 0L,
            isKids = activeProfile?.is_kids_profile ?: false,
            selectedCertificate = activeProfile?.selected_certificate ?: "",
            searchQuery = "%$searchQuery%",
            isExcludeHidden = isExcludeHidden,
            sortOption = sortOption.name,
            limit = limit
        )
    }

    // The callback runs only after the query returns.
    launchOnMain {
        onDbOperation(data)
    }
}
