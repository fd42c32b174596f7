package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

class ClearFavouritesRequest(
    private val request: PMediaMCloudPlaylistRequest,
) {
    suspend operator fun invoke() {
        // Passes an empty list. No database rows are touched here.
        request.setBulkLocalFavourite(listOf())
    }
}
