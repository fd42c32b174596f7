/*
 * Saves a media item as a cloud favourite. It builds a CloudMediaFavouriteModel, inserts it
 * through the favourite DAO, then passes the item to the playlist request's setLocalFavourite.
 * Being a suspend function of CoroutineScope, it can be launched directly, and both invoke forms
 * run the same steps.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import io.vod.neun.CloudMediaFavouriteDaoImpl
import io.vod.neun.MediaItem
import java.util.UUID

class AddFavouriteRequest(
    private val request: PMediaMCloudPlaylistRequest,
    private val mediaItem: MediaItem,
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java handlers launch (the last argument is the unused continuation). */
    constructor(request: PMediaMCloudPlaylistRequest, mediaItem: MediaItem, continuation: Continuation<*>?) : this(request, mediaItem)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Two separate random UUIDs, so client_id and id never share a value.
        val clientId = UUID.randomUUID().toString()
        val id = UUID.randomUUID().toString()
        // profile_uid reads uid with !!, so an item without a uid throws before anything is
        // inserted.
        val newItem = CloudMediaFavouriteModel(
            client_id = clientId,
            id = id,
            stream_id = mediaItem.streamId,
            content_type = mediaItem.contentType?.type,
            content_url = mediaItem.contentUrl,
            content_id = mediaItem.contentId,
            profile_uid = mediaItem.uid!!
        )

        (request.psDatabase.cloudMediaFavouriteDao() as CloudMediaFavouriteDaoImpl).insert(newItem)
        // This runs only after the insert returns, so a failed insert leaves local favourites
        // untouched.
        request.setLocalFavourite(mediaItem)
    }
}
