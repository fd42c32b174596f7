package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSPlaylistType

/**
 * One saved connection (playlist login). Its uid is the connectionId that every content table
 * is keyed by.
 */
@Entity
data class ConnectionInfoModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var loginType: PSLoginType? = null,
    var playlistType: PSPlaylistType? = null,
    var playlistName: String? = null,
    var domainUrl: String? = null,
    var username: String? = null,
    var password: String? = null,
    var epgUrl: String? = null,
    var codeModeToken: String? = null,
    var codeLoginData: String? = null,
)
