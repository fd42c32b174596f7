package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table AppDesignModel. No caller uses a member of it yet. */
interface AppDesignDao

class AppDesignDao_Impl(@JvmField val db: RoomDatabase) : AppDesignDao
