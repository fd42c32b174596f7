package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One signed-in PS-cloud user. CloudPurpleDaoBuilder stores and lists these rows whole; no code
 * reads or writes their columns yet.
 */
@Entity
data class CloudPurpleUserModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
)
