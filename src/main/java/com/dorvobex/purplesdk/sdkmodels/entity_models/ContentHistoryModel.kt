package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One watch-history entry (live channel, movie or episode) of a profile on a connection;
 * historyId is the cloud id of the entry.
 */
@Entity
data class ContentHistoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var profileId: String? = null,
    var playlistId: String? = null,
    var contentId: String? = null,
    var contentType: String? = null,
    var contentUrl: String? = null,
    var skipTime: String? = null,
    var progress: Int? = null,
    var timeStampAt: String? = null,
    var historyId: String? = null,
    var season: String? = null,
    var episode: String? = null,
    var lastWatchTime: Long? = null,
    var profileUId: Long = 0
)
