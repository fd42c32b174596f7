package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * One content category (live, VOD or series) of a connection, with its position in the
 * provider's list and the hidden, archive and parental-control flags.
 */
@Entity
data class CategoryModel(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0,
    var connectionId: Long = 0,
    var streamType: PSStreamType? = null,
    var categoryId: String? = null,
    var categoryName: String? = null,
    var categoryIndex: Int = 0,
    var hidden: Boolean = false,
    var archive: Boolean = false,
    var parentalControl: Boolean = false,
)
