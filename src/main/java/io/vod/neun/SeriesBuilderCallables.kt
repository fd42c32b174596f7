/*
 * Binds single-row lookups and flag or logo updates for the series table to the database of the
 * SeriesDaoImpl passed in. Each lookup gives at most one value; each update changes rows matched
 * by connection and either category or uid.
 */
package io.vod.neun

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import java.util.concurrent.Callable

// The query blocks SeriesDaoBuilder builds on SeriesDaoImpl and hands to CoroutinesRoom.execute.

class RandomSeriesCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<SeriesModel>(dao.database, query, SeriesModel::class.java)
/**
 * EntityCallable gives the first row or null; SingleEntityCallable throws on exactly that null.
 * These three therefore return null when nothing matches.
 */
class SeriesByNameCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : EntityCallable<SeriesModel>(dao.db, query, SeriesModel::class.java)
class SeriesByNameReleaseDateCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : EntityCallable<SeriesModel>(dao.db, query, SeriesModel::class.java)
class SeriesByTmdbIdCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : EntityCallable<SeriesModel>(dao.db, query, SeriesModel::class.java)

/** The series_id of the first row, or null when no series matches. */
class SearchSeriesIdByTmdbCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) : Callable<String?> {
    /**
     * Only the first string of the list is kept, so any ordering the query sets decides which id
     * wins when several series match.
     */
    private val ids = StringListCallable(dao.db, query)

    /**
     * An empty result gives null, not an exception.
     */
    override fun call(): String? = ids.call().firstOrNull()
}

/**
 * Changes every series of the category within the connection, not a single series.
 * SharedUpdateStatement in SeriesCallables is the single-series form, keyed by series_id.
 */
class UpdateSeriesHiddenCallable(dao: SeriesDaoImpl, isHidden: Boolean, connectionId: Long, categoryId: String?) :
    UpdateCallable(dao.db, "UPDATE SeriesModel SET hidden = ? WHERE connectionId = ? AND category_id = ?", isHidden, connectionId, categoryId)
class UpdateSeriesParentalControlCallable(dao: SeriesDaoImpl, isParentalControlOn: Boolean, connectionId: Long, categoryId: String?) :
    UpdateCallable(dao.db, "UPDATE SeriesModel SET parental_control = ? WHERE connectionId = ? AND category_id = ?", isParentalControlOn, connectionId, categoryId)
/**
 * Targets one row by uid, the local key, rather than by series_id.
 */
class UpdateSeriesTmdbLogoCallable(dao: SeriesDaoImpl, tmdbLogo: String?, connectionId: Long, seriesUid: Long) :
    UpdateCallable(dao.db, "UPDATE SeriesModel SET tmdbLogo = ? WHERE connectionId = ? AND uid = ?", tmdbLogo, connectionId, seriesUid)
