/*
 * Declares the named query blocks the VOD and series builders run. Each read class fixes only the
 * result type: a VodModel, a list, keyword rows or a count. It takes the database from the DAO it
 * is given, while the SQL and its bindings arrive already prepared in the RoomSQLiteQuery. The two
 * update classes instead carry their own UPDATE text and pass their arguments in placeholder
 * order.
 */
package io.vod.neun

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

// The query blocks VodDaoBuilder builds around its own SQL (bound by the builder) and hands to CoroutinesRoom.execute.

class FavoriteCountCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : CountCallable(dao.database, statement)
/**
 * These three single-VodModel lookups differ only in the statement the builder binds. The classes
 * themselves are identical.
 */
class MovieByNameCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityCallable<VodModel>(dao.database, statement, VodModel::class.java)
class MovieByNameAndIdCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityCallable<VodModel>(dao.database, statement, VodModel::class.java)
class MovieByNameAndYearCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityCallable<VodModel>(dao.database, statement, VodModel::class.java)
class StreamIdCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityCallable<VodModel>(dao.database, statement, VodModel::class.java)
class MovieListByNameCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)

/** The keyword rows of a random pick: the VOD builder's and the series builder's. */
class RandomKeywordCallable<T : Any>(db: RoomDatabase, query: RoomSQLiteQuery, type: Class<T>) : EntityListCallable<T>(db, query, type)
/**
 * These two factory functions share the class name, so a call site reads like a constructor. The
 * DAO type picks the overload, which decides whether VOD or series keyword rows are read.
 */
fun RandomKeywordCallable(dao: VodModelDao, statement: RoomSQLiteQuery) = RandomKeywordCallable(dao.database, statement, VodKeywordFts::class.java)
fun RandomKeywordCallable(dao: SeriesDaoImpl, query: RoomSQLiteQuery) = RandomKeywordCallable(dao.database, query, SeriesKeywordFts::class.java)

class VodGenreGroupCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
class VodGenreGroupByIdsCallable(dao: VodModelDao, statement: RoomSQLiteQuery) : EntityListCallable<VodModel>(dao.database, statement, VodModel::class.java)
/**
 * Arguments follow the placeholders: isHidden, then connectionId, then categoryId. Every VOD of
 * that category in the connection changes at once, and a null categoryId matches no row.
 */
class HiddenModelTransaction(dao: VodModelDao, isHidden: Boolean, connectionId: Long, categoryId: String?) :
    UpdateCallable(dao.database, "UPDATE VodModel SET hidden = ? WHERE connectionId = ? AND category_id = ?", isHidden, connectionId, categoryId)
/**
 * Only the row with this stream_id in the given connection changes. A stream_id not stored there
 * updates nothing.
 */
class VodStreamFavouriteCallable(dao: VodModelDao, favourite: Boolean, connectionId: Long, streamId: String) :
    UpdateCallable(dao.database, "UPDATE VodModel SET favourite = ? WHERE connectionId = ? AND stream_id = ?", favourite, connectionId, streamId)
