package io.vod.neun

/** A DAO PSDatabase_Impl names for table VodKeywordFts. No caller uses a member of it yet. */
interface VodKeywordFtsDao
