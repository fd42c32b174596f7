package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One custom category of a profile on a connection; _id is the cloud id (null until synced) and
 * uid the local row id.
 */
@Entity
data class CustomCategoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    @JvmField
    var _id: String? = null,
    @ColumnInfo(name = "profile_id")
    var profileId: String? = null,
    var connectionId: Long = 0,
    var customCategoryName: String? = null,
    var isCustom: Int = 0,
    var modelData: String? = null,
    var profileUId: Long = 0
) {
    fun get_id(): String? = _id
}
