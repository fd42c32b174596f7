package com.dorvobex.purplesdk.sdkmodels.entity_models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey

/**
 * One keyword of one movie of a connection, in a full-text table searched by keyword name.
 */
@Fts4
@Entity
data class VodKeywordFts(
    var connectionId: Long = 0,
    var keywordStreamId: String? = null,
    var keywordId: String? = null,
    var keywordName: String? = null,
    @PrimaryKey
    @ColumnInfo(name = "rowid")
    var rowid: Int = 0
)
