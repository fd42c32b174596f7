package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table LiveChannelModelForSc. No caller uses a member of it yet. */
interface LiveChannelForScDao

/** The name PSDatabase_Impl gives LiveChannelForScDao. */
interface LiveChannelScDao : LiveChannelForScDao

class LiveChannelScDao_Impl(@JvmField val db: RoomDatabase) : LiveChannelScDao
