package com.dorvobex.purplesdk.sdkmodels

/**
 * The new values of a profile edit, sent to the cloud (or applied to the stored profile): name,
 * image, PINs, kids flag and age limits.
 */
data class EditProfileReqModel(
    var profile_name: String?,
    var profile_image: String?,
    var pin: String?,
    var parental_pin: String?,
    var is_kids_profile: Boolean?,
    var selected_certificate: String?,
    var age_rating: String?
)
