package com.dorvobex.purplesdk.sdkmodels

/**
 * One watch-history entry as the media-management cloud returns it (or as built locally from a
 * history update): content, position, time of the last watch and the profile it belongs to.
 */
data class HistoryAPIResponseModel(
    var id: String?,
    var profile_id: String?,
    var content_id: String?,
    var content_type: String?,
    var content_url: String?,
    var season: String?,
    var episode: String?,
    var progress: Int?,
    var skip_time: String?,
    var last_watch_time: Long?,
    var thumbnail: String?,
    var updated_at: String?,
    var profile_uid: Long?
)
