package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The aspect ratio saved for one stream in one player, per connection and stream type.
 */
@Entity
data class RatioInfoModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var streamType: String? = null,
    var streamId: String? = null,
    var ratio: String? = null,
    var playerType: String? = null
)
