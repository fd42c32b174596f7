package io.vod.neun

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One queued request row (table QueuedRequestEntity). Only the database lists this table; no
 * code reads or writes its columns yet.
 */
@Entity(tableName = "QueuedRequestEntity")
data class GSMemosPlaylist(
    @PrimaryKey(autoGenerate = true)
    var uid: Long = 0
)
