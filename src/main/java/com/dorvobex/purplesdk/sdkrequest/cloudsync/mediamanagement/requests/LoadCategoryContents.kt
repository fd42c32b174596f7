/*
 * Reads the stored category contents that match a profile, connection and category filter. It
 * rebuilds each row as a CategoryContentResponse that carries the filter's profileUId and
 * categoryUid, then posts the list to the success listener on the main thread.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse
import io.vod.neun.CategoryFilter

suspend fun loadCategoryContents(
    playlistRequest: PMediaMCloudPlaylistRequest,
    filter: CategoryFilter
) {

    // profileUId and categoryUid must be set on the filter; a null in either throws before any
    // query runs.
    val cached = playlistRequest.psDatabase
        .categoryContentDao()
        .loadContents(
            filter.profileUId!!,
            playlistRequest.psData.info.uid,
            filter.categoryUid!!,
            filter.categoryId,
            filter.profileId
        )


    // An empty query result maps to an empty list, which is still reported as success.
    val finalList = cached.map { req ->
        CategoryContentResponse(
            req._id,
            req.category_id,
            req.content_id,
            req.content_type,
            req.content_url,
            req.episode,
            req.season,
            req.profile_id,
            filter.profileUId!!,
            req.imdb,
            req.tmdb,
            filter.categoryUid!!
        )
    }

    // Report success on the main thread
    launchOnMain {
        playlistRequest.hSuccessListener?.invoke(PSSuccessCode.SUCCESS_OK, finalList)
    }
}
