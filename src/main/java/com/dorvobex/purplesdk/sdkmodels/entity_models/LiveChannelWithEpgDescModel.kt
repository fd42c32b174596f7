package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Query result, not a table: a live channel with the EPGModelDescription programmes (with
 * descriptions) that share its epg_channel_id.
 */
data class LiveChannelWithEpgDescModel(
    @Embedded
    var liveChannelModel: LiveChannelModel? = null,
    @Relation(parentColumn = "epg_channel_id", entityColumn = "epg_channel_id")
    var epgDescList: List<EPGModelDescription>? = null,
)
