package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One downloaded subtitle file: the OpenSubtitles item it came from and where it was saved.
 */
@Entity
data class SubtitleModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var profile_id: Long? = null,
    var movie_title: String? = null,
    var IDMovieImdb: String? = null,
    var IDSubtitle: String? = null,
    var languageName: String? = null,
    var subFileName: String? = null,
    var location: String? = null
)
