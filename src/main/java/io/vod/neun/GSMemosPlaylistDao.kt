package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table QueuedRequestEntity (GSMemosPlaylist). No caller uses a member of it yet. */
interface GSMemosPlaylistDao

/** The name PSDatabase_Impl gives GSMemosPlaylistDao. */
interface QueuedRequestDao : GSMemosPlaylistDao

class QueuedRequestDao_Impl(@JvmField val db: RoomDatabase) : QueuedRequestDao
