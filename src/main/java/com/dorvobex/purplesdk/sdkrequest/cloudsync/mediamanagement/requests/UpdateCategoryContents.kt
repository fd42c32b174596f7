/*
 * Stores category contents returned by a server call, stamped with the filter's profile and
 * category uids, then passes the raw responses unchanged to the success listener on the main
 * thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse
import io.vod.neun.CategoryFilter

suspend fun updateCategoryContents(
    responses: Any?,
    playlistRequest: PMediaMCloudPlaylistRequest,
    filter: CategoryFilter
) {
    // A null value, a value that is not a list, or an empty list stores nothing but is still
    // reported as success.
    if (responses is List<*>) {
        if (responses.isNotEmpty()) {
            // Only the type of the last element decides whether anything is stored. For example, a
            // list that ends in a CategoryContentResponse saves every such element in it, while
            // any other last element skips the insert.
            when (responses.last()) {
                is CategoryContentResponse -> {
                    val contentList = responses.filterIsInstance<CategoryContentResponse>()
                    val finalList = contentList.map { response ->
                        response.copy(
                            profileUId = filter.profileUId,
                            categoryUid = filter.categoryUid
                        )
                    }


                    playlistRequest.psDatabase.categoryContentDao().insertContents(
                        finalList,
                        playlistRequest.psData.info.uid,
                        filter.profileId,
                        filter.profileUId!!,
                        filter.categoryUid!!
                    )
                }
            }
        }
    }
    launchOnMain {
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, responses)
    }
}
