package io.vod.neun

import androidx.room.RoomDatabase

/** A DAO PSDatabase_Impl builds for the VOD keywords (PSDatabase declares none). No caller uses a member of it yet. */
interface VodKeywordDao

class VodKeywordDao_Impl(@JvmField val db: RoomDatabase) : VodKeywordDao
