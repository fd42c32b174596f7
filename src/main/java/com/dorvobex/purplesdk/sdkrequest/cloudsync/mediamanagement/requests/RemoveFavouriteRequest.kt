/*
 * Removes a media item from cloud favourites by deleting its row by uid, content url and content
 * id. It then updates the playlist request's local favourites, passing a message parsed from the
 * optional token. Deletion always happens before the local update.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import io.vod.neun.CloudMediaFavouriteDaoImpl
import io.vod.neun.ContentIdParser
import io.vod.neun.MediaItem

class RemoveFavouriteRequest(
    private val request: PMediaMCloudPlaylistRequest,
    private val contentId: String,
    private val mediaItem: MediaItem,
    private val token: String?
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java handlers launch (the last argument is the unused continuation). */
    constructor(request: PMediaMCloudPlaylistRequest, contentId: String, mediaItem: MediaItem, token: String?, continuation: Continuation<*>?) :
        this(request, contentId, mediaItem, token)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        (request.psDatabase.cloudMediaFavouriteDao() as CloudMediaFavouriteDaoImpl)
            .deleteFavourite(uid = mediaItem.uid!!, content_url = mediaItem.contentUrl, content_id = mediaItem.contentId)

        try {
            // A null token passes an empty string instead of a parsed value.
            request.removeLocalFavourite(mediaItem, token?.let { ContentIdParser.parse(it) } ?: "")
        }catch (e: java.lang.Exception){
            request.removeLocalFavourite(mediaItem, "Favourite removed")
        }
    }

}
