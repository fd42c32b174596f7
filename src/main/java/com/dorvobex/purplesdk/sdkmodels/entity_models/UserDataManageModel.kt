package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the user-data management table; no code reads or writes its columns yet.
 */
@Entity
data class UserDataManageModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
)
