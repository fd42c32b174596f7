package com.dorvobex.purplesdk.sdkmodels

/**
 * One content item of a custom category as returned by the cloud (or rebuilt from a local row),
 * with the local profile and category ids it is stored under.
 */
data class CategoryContentResponse(
    var _id: String?,
    var category_id: String?,
    var content_id: String?,
    var content_type: String?,
    var content_url: String?,
    var episode: Int?,
    var season: Int?,
    var profile_id: String?,
    var profileUId: Long?,
    var imdb: String?,
    var tmdb: String?,
    var categoryUid: Long?,
    var categoryDbId: Long? = null,
    var groupId: Long? = null
)
