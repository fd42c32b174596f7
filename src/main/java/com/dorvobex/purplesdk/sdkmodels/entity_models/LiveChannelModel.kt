package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One live TV channel of a connection, with its category and the user's favourite,
 * parental-control, hidden and archive flags. Grouped category queries also fill
 * channel_count_per_group.
 */
@Entity
data class LiveChannelModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var num: Int? = null,
    var name: String? = null,
    var stream_id: String? = null,
    var epg_channel_id: String? = null,
    var added: String? = null,
    var category_id: String? = null,
    var category_name: String? = null,
    var default_category_index: Int? = null,
    var tv_archive: String? = null,
    var favourite: Boolean = false,
    var parental_control: Boolean = false,
    var hidden: Boolean = false,
    var channel_archive: Boolean = false,
    var channel_count_per_group: Int? = null,
    var profileId: String? = null,
    var profileUId: Long = 0,
)
