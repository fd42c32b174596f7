package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A scheduled recording. No code in the tree reads or writes its columns, so only the key is
 * declared.
 */
@Entity
data class RecordingScheduleModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
)
