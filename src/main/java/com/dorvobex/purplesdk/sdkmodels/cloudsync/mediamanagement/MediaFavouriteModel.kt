package com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement

/**
 * One favourite of a fetched favourite list (GET favorites?profile_id=), with the fields of a stored
 * favourite (CloudMediaFavouriteModel, FavouriteMapper).
 */
data class MediaFavouriteModel(
    var id: String? = null,
    var client_id: String? = null,
    var stream_id: String? = null,
    var content_type: String? = null,
    var content_id: String? = null,
    var content_url: String? = null,
    var profile_uid: Long? = null,
)
