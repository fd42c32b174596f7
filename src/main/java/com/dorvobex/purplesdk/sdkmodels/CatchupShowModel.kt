package com.dorvobex.purplesdk.sdkmodels

/**
 * One programme of a channel's catch-up table (an `epg_listings` entry of `get_simple_data_table`), as delivered
 * to `onCatchupResponse` in lists keyed by day.
 */
data class CatchupShowModel(
    var id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var start: String? = null,
    var end: String? = null,
    var startTimestamp: String? = null,
    var stopTimestamp: String? = null,
    var hasArchive: Boolean = false,
    var streamId: String? = null,
    var tvArchiveId: String? = null,
)
