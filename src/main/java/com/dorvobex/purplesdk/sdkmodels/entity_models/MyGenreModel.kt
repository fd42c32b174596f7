package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One content item placed in a user-made genre ("my genre"), per connection, profile and stream
 * type.
 */
@Entity
data class MyGenreModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var profileId: String? = null,
    var genreName: String? = null,
    var streamType: String? = null,
    var contentId: String? = null
)
