package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table MediaMUserProfileModel. No caller uses a member of it yet. */
interface MediaMUserProfileDao

/** The name PSDatabase_Impl gives MediaMUserProfileDao. */
interface MediaProfileDao : MediaMUserProfileDao

class MediaProfileDao_Impl(@JvmField val db: RoomDatabase) : MediaProfileDao
