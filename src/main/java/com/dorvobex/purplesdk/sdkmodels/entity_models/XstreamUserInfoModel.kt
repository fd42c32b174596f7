package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Account details of an Xtream connection. No code in the tree reads or writes its columns, so
 * only the key is declared.
 */
@Entity
data class XstreamUserInfoModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
)
