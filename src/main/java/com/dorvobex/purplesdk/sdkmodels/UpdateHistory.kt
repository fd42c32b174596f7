package com.dorvobex.purplesdk.sdkmodels

import com.dorvobex.purplesdk.sdknums.PSContentType

/**
 * A watch-history entry to save for a profile (locally and on the cloud): what was watched, where
 * playback stopped and when.
 */
data class UpdateHistory(
    var profileId: String?,
    var profileUId: Long?,
    var contentType: PSContentType?,
    var contentId: String?,
    var contentUrl: String?,
    var contentImageUrl: String?,
    var season: String?,
    var episode: String?,
    var progress: Int?,
    var skipTime: String?,
    var lastWatchTime: Long?
)
