package io.vod.neun

import androidx.room.RoomDatabase

/** The database-wide DAO PSDatabase declares; nothing in the code queries through it. */
interface DatabaseBase

class DatabaseBase_Impl(db: RoomDatabase) : DatabaseBase
