package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table ParentalHiddenControlModel. No caller uses a member of it yet. */
interface ParentalHiddenControlDao

/** The name PSDatabase_Impl gives ParentalHiddenControlDao. */
interface ParentalControlDao : ParentalHiddenControlDao

class ParentalControlDao_Impl(@JvmField val db: RoomDatabase) : ParentalControlDao
