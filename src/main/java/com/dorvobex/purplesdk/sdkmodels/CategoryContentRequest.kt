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
) {
    /** As Java calls the defaults form (CustomCatContentSender): category_uid as given; the mask and marker are unused. */
    constructor(
        category_id: String?, profile_id: String?, content_type: String?, content_id: String?, content_url: String?,
        imdb: String?, tmdb: String?, episode: Int?, season: Int?, category_uid: Long?, mask: Int, marker: Any?,
    ) : this(category_id, profile_id, content_type, content_id, content_url, imdb, tmdb, episode, season, category_uid)
}
