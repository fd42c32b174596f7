package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Query result, not a table: a live channel with the EPGModel programmes that share its
 * epg_channel_id.
 */
data class LiveChannelWithEpgModel(
    @Embedded
    var liveChannelModel: LiveChannelModel? = null,
    @Relation(parentColumn = "epg_channel_id", entityColumn = "epg_channel_id")
    var epgList: List<EPGModel>? = null,
)
