package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Saved app design settings. No code in the tree reads or writes its columns, so only the key is
 * declared.
 */
@Entity
data class AppDesignModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
)
