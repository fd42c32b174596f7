package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One favourite of a profile, as sent to or returned by the media-management cloud; id is the
 * row id and client_id a separate id made on this device.
 */
@Entity
data class CloudMediaFavouriteModel(
    var client_id: String? = null,
    @PrimaryKey
    var id: String = "",
    var stream_id: String? = null,
    var content_type: String? = null,
    var content_url: String? = null,
    var content_id: String? = null,
    @ColumnInfo(name = "profileUId")
    var profile_uid: Long = 0,
    var playlistDBId: Long = 0
)
