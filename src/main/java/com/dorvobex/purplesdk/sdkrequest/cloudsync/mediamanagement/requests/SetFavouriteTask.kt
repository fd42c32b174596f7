package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.ProfileRequestModel

/**
 * Applies the favourite state of a single item locally
 */
class SetFavouriteTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val item: ProfileRequestModel
) {

    /**
     * This task writes no database row itself, unlike SetBulkFavouriteTask, which stores the items
     * first.
     */
    suspend operator fun invoke() {
        request.setLocalFavourite(item)
    }

}
