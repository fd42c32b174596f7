package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One movie (VOD stream) of a connection, as stored from the provider's catalogue together with
 * its category, keyword text, per-profile scope and the user's favourite/parental/hidden flags.
 */
@Entity
data class VodModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var stream_id: String? = null,
    var name: String? = null,
    var num: Int? = null,
    var added: String? = null,
    var year: String? = null,
    var rating: String? = null,
    var genre: String? = null,
    var tmdb_id: String? = null,
    var tmdbLogo: String? = null,
    var category_id: String? = null,
    var category_name: String? = null,
    var default_category_index: Int? = null,
    var channel_count_per_group: Int? = null,
    var certification_country: String? = null,
    var content_keyword: String? = null,
    var favourite: Boolean = false,
    var parental_control: Boolean = false,
    var hidden: Boolean = false,
    var profileId: String? = null,
    var profileUId: Long = 0
)
