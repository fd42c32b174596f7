package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the older watch-history table (current history is ContentHistoryModel). No code in the
 * tree reads or writes its columns, so only the key is declared.
 */
@Entity
data class HistoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
)
