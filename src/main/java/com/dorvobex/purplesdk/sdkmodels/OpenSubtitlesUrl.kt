package com.dorvobex.purplesdk.sdkmodels

import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * What to search subtitles for: the stream type (movie or series), the title query and, for an
 * episode, its season and episode numbers.
 */
data class OpenSubtitlesUrl(
    var streamType: PSStreamType?,
    var query: String?,
    var season: String?,
    var episode: String?
)
