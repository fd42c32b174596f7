package com.dorvobex.purplesdk.sdkmodels

/**
 * The content hashes of a code-mode playlist (the `content` object of the hashes reply), handed to
 * `onContentHashInfoResponse`: one hash per content type, which changes when that type's catalogue does.
 */
data class ContentHashModel(
    var live: String? = null,
    var movie: String? = null,
    var series: String? = null,
)
