package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity

/**
 * One media-management profile of a user stored on this device: uId is the user it belongs to and
 * profile_id its cloud id (null for a profile that lives only here).
 */
@Entity(primaryKeys = ["uId", "profile_id"])
data class UserProfileModel(
    var uId: Long = 0,
    var _id: String? = null,
    var activate_profile: Boolean = false,
    var last_used: String? = null,
    var parental_pin: String? = null,
    var pin: String? = null,
    var playlist_id: String? = null,
    var profile_id: String? = null,
    var profile_image: String? = null,
    var profile_name: String? = null,
    var user_id: String? = null,
    var deviceId: String? = null,
    var favorite_: MediaMCounts? = null,
    var history_: MediaMCounts? = null,
    var is_kids_profile: Boolean = false,
    var selected_certificate: String? = null,
    var age_rating: String? = null,
    var date: String? = null,
    var email: String? = null,
    var profile_country: String? = null,
    var profile_language: String? = null,
    var id: String? = null,
    var movies: MediaMCounts? = null,
    var videos: MediaMCounts? = null,
    var deviceLimit: Int? = null,
    var primaryLimit: Int? = null,
    var secondaryLimit: Int? = null,
    var created_at: String? = null,
    var name: String? = null,
    var profile_type: String? = null,
    var favourite_counts: MediaMCounts? = null,
    var history_counts: MediaMCounts? = null
)
