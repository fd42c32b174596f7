package com.dorvobex.purplesdk.sdkmodels

/**
 * One content item to place in a custom category of a profile, as posted to the cloud
 * category-content endpoint; category_uid is the local id of the category.
 */
data class CategoryContentRequest(
    var category_id: String?,
    var profile_id: String?,
    var content_type: String?,
    var content_id: String?,
    var content_url: String?,
    var imdb: String?,
    var tmdb: String?,
    var episode: Int?,
    var season: Int?,
    var category_uid: Long? = null
)
