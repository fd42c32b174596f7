package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table RecordingScheduleModel. No caller uses a member of it yet. */
interface RecordingScheduleDao

class RecordingScheduleDao_Impl(@JvmField val db: RoomDatabase) : RecordingScheduleDao
