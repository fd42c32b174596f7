package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * The last catalogue import of one stream type for a connection: how many entries it parsed.
 * There is one row per connection and stream type.
 */
@Entity(primaryKeys = ["connectionId", "streamType"])
data class RefreshDataModel(
    var connectionId: Long = 0,
    var streamType: PSStreamType = PSStreamType.DEFAULT,
    var count: Int = 0,
)
