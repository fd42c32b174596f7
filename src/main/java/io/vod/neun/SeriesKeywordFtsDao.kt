package io.vod.neun

/** A DAO PSDatabase_Impl names for table SeriesKeywordFts. No caller uses a member of it yet. */
interface SeriesKeywordFtsDao
