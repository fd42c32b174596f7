/*
 * Empties the playlist request's local favourites by passing an empty list to
 * setBulkLocalFavourite. It can be launched as a suspend function of CoroutineScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ClearFavouritesRequest(
    private val request: PMediaMCloudPlaylistRequest,
) : suspend (CoroutineScope) -> Unit {
    /** The form LaunchDbScopeTask launches (the last argument is the unused continuation). */
    constructor(request: PMediaMCloudPlaylistRequest, continuation: Continuation<*>?) : this(request)

    /**
     * The launching scope is ignored; the work runs in whatever context the caller launched it on.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        request.setBulkLocalFavourite(listOf())
    }
}
