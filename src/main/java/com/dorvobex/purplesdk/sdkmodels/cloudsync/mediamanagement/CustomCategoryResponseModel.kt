package com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement

/**
 * One custom category as the media-management cloud returns it: cloud id, profile, name and
 * content type, plus the local profile uid it is stored under.
 */
data class CustomCategoryResponseModel(
    @JvmField
    var _id: String?,
    var profile_id: String?,
    var category_name: String?,
    var content_type: String?,
    var profile_uid: Long?
) {
    fun get_id(): String? = _id
}
