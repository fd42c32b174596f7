package io.vod.neun

import androidx.room.RoomDatabase

/**
 * The EPGModelDescription table's DAO type. No caller uses a member yet; LiveChannelDao reads the
 * table itself (attachEpgDescriptions).
 */
open class EpgDescriptionDao(db: RoomDatabase)
