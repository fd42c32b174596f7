/*
 * Empties local favourites by passing an empty list to the request's bulk setter; the database is
 * untouched.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

/**
 * Clears the local favourites
 */
class DeleteBulkFavouritesJob(
    private val request: PMediaMCloudPlaylistRequest
) {

    suspend operator fun invoke() {
        request.setBulkLocalFavourite(listOf())
    }

}
