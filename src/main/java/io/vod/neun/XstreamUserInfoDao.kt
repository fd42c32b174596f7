package io.vod.neun

import androidx.room.RoomDatabase

/** The DAO of table XstreamUserInfoModel. No caller uses a member of it yet. */
interface XstreamUserInfoDao

class XstreamUserInfoDao_Impl(@JvmField val db: RoomDatabase) : XstreamUserInfoDao
