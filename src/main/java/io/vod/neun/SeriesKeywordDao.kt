package io.vod.neun

import androidx.room.RoomDatabase

/** A DAO PSDatabase_Impl builds for the series keywords (PSDatabase declares none). No caller uses a member of it yet. */
interface SeriesKeywordDao

class SeriesKeywordDao_Impl(@JvmField val db: RoomDatabase) : SeriesKeywordDao
