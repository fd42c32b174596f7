package com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel

/**
 * The body of a cloud bulk favourite add (POST add_bulk_favorites): the profile and the favourites to add
 * (their content_type, content_id, content_url and stream_id are sent).
 */
data class BulkFavouriteRequest(
    var profile_id: String? = null,
    var favorites: List<CloudMediaFavouriteModel> = emptyList(),
)
