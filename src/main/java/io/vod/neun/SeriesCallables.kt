/*
 * Gives each series query its own Callable class so SeriesDaoImpl can build it from a
 * RoomSQLiteQuery. The classes add no logic. The base each one extends fixes the result type:
 * SeriesModel rows, SeriesKeywordFts rows, or a COUNT. The rest of the file is a shared
 * hidden-flag statement and empty holders.
 */
package io.vod.neun

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

// The query blocks SeriesDaoImpl hands to CoroutinesRoom.execute, and the statement holders it builds.

open class SeriesListCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) :
    EntityListCallable<SeriesModel>(dao.db, query, SeriesModel::class.java)

/**
 * Maps each row to SeriesKeywordFts, so the query it is given must select that table's columns.
 * KeywordCallable and KeywordLimitCallable build on it.
 */
open class SeriesKeywordListCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) :
    EntityListCallable<SeriesKeywordFts>(dao.db, query, SeriesKeywordFts::class.java)

/**
 * CountCallable yields a Long, the type the count members of SeriesDao return.
 */
open class SeriesCountCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : CountCallable(dao.db, query)

/**
 * These twelve classes differ only in name. The SQL and its bound arguments come wholly from the
 * query passed in, so one query gives the same rows in any of them.
 */
class CategoryGenreCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class NameSeriesCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class PagedSeriesCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class SeriesByKeywordCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class GenrePagedCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class CategoryGenrePagedCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class CategoryCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class FavouriteSeriesCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class NonAdultRecentCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class NonAdultCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class FavouriteGenreListCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)
class PagingSeriesCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesListCallable(dao, query)

/**
 * Both keyword classes likewise differ in name only.
 */
class KeywordCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesKeywordListCallable(dao, query)
class KeywordLimitCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesKeywordListCallable(dao, query)

/**
 * The four count classes also differ only in name, each returning the query's COUNT as a Long.
 */
class NameCountCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesCountCallable(dao, query)
class SeriesFilteredCountCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesCountCallable(dao, query)
class CertificationCountCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesCountCallable(dao, query)
class CategoryCountCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : SeriesCountCallable(dao, query)

/** A COUNT; built from a database and query, or from SeriesDaoImpl and its RoomSQLiteQuery. */
class FavouriteCountCallable(db: RoomDatabase, query: RoomSQLiteQuery) : CountCallable(db, query) {
    // Lets callers pass SeriesDaoImpl like the other classes here; it forwards dao.db to the
    // primary constructor.
    constructor(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : this(dao.db, query)
}

/** Writes the list with INSERT OR REPLACE in one transaction. */
class SeriesReplaceCallable(dao: SeriesDaoImpl, seriesList: List<SeriesModel>) :
    InsertCallable<SeriesModel>(dao.db, SeriesModel::class.java, seriesList)

/** The hidden flag of one series: 1 = hidden (0/1), 2 = connectionId, 3 = series_id. */
class SharedUpdateStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * SharedSQLiteStatement compiles this once and hands the same statement out again. Each user
     * must therefore bind all three arguments, execute, and release it before another caller
     * acquires it.
     */
    override fun createQuery() = "UPDATE SeriesModel SET hidden = ? WHERE connectionId = ? AND series_id = ?"
}

// Holders SeriesDaoImpl builds and keeps but never calls.
class KeywordFtsDao(db: RoomDatabase)
/**
 * The constructor parameter is not a property, so these instances keep no state and no reference
 * to the database.
 */
class SharedInsertStatement(db: RoomDatabase)
class ConnectionDao(db: RoomDatabase)
class FavouriteDao(db: RoomDatabase)
class ProfileDao(db: RoomDatabase)
class CountDao(db: RoomDatabase)
class RecentDao(db: RoomDatabase)
class KeywordSearchDao(db: RoomDatabase)
class PagingDao(db: RoomDatabase)
class RatingDao(db: RoomDatabase)
class QueryDao(db: RoomDatabase)
class DeleteDao(db: RoomDatabase)
