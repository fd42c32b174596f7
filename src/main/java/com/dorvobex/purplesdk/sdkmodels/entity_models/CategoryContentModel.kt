package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One content item (movie, series or episode) placed in a custom category of a profile on a
 * connection.
 */
@Entity
data class CategoryContentModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var _id: String? = null,
    var category_id: String? = null,
    var content_id: String? = null,
    var content_type: String? = null,
    var content_url: String? = null,
    var episode: Int? = null,
    var season: Int? = null,
    var profile_id: String? = null,
    var imdb: String? = null,
    var tmdb: String? = null,
    var profileUId: Long = 0,
    var categoryUId: Long = 0
)
