package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One media-management user profile row. Only the database lists this table; no code reads or
 * writes its columns yet.
 */
@Entity
data class MediaMUserProfileModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
)
