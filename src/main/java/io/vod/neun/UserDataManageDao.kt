package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table UserDataManageModel. No caller uses a member of it yet. */
interface UserDataManageDao

class UserDataManageDao_Impl(@JvmField val db: RoomDatabase) : UserDataManageDao
