/*
 * Removes the local favourite for the media item by delegating to removeLocalFavourite with an
 * empty second argument.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.MediaItem

internal suspend fun PMediaMCloudPlaylistRequest.ClearLocalFavouriteCoroutine(mediaTrack: MediaItem) {
    removeLocalFavourite(mediaTrack, "")
}
