/*
 * Turns incoming category content requests into responses, stores them under the current
 * connection, profile and category, and echoes the list to the success listener on the main
 * thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.CategoryContentRequest
import com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse
import io.vod.neun.CategoryFilter

/**
 * Each mapped entry gets a null first field and takes its categoryUid from its own request, while
 * the insert files them under the filter's categoryUid. A null profileUId or categoryUid on the
 * filter throws at the insert, after mapping.
 */
suspend fun saveCategoryContents(
    playlistRequest: PMediaMCloudPlaylistRequest,
    filter: CategoryFilter,
    requests: List<CategoryContentRequest>
) {

    // Map each CategoryContentRequest to a CategoryContentResponse
    val finalList = requests.map { req ->
        CategoryContentResponse(
            null,
            req.category_id,
            req.content_id,
            req.content_type,
            req.content_url,
            req.episode,
            req.season,
            req.profile_id,
            filter.profileUId,
            req.imdb,
            req.tmdb,
            req.category_uid
        )
    }

    // Insert into DB
    playlistRequest.psDatabase.categoryContentDao().insertContents(
        finalList,
        playlistRequest.psData.info.uid,
        filter.profileId,
        filter.profileUId!!,
        filter.categoryUid!!
    )

    // Report success on the main thread
    launchOnMain {
        // The listener receives the same list that was passed to the insert, so its entries still
        // carry the null first field.
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, finalList)
    }
}
