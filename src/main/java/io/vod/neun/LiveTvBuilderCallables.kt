package io.vod.neun

import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import java.util.concurrent.Callable

// The query blocks LiveTvDaoBuilder builds itself and hands to CoroutinesRoom.execute, each with the
// live-channel DAO and the statement it bound.

/**
 * The statements LiveTvDaoBuilder writes its SQL into: argCount placeholders, with value already
 * bound at index (the connection uid at 1); the caller binds the others. dao is the DAO the
 * statement is for.
 */
object SqlStatementFactory {
    fun acquire(dao: LiveChannelDao, sql: String, argCount: Int, index: Int, value: Long): RoomSQLiteQuery =
        RoomSQLiteQuery.acquire(sql, argCount).apply { bindLong(index, value) }

    fun create(dao: LiveChannelDao, sql: String, argCount: Int, index: Int, value: Long): RoomSQLiteQuery =
        acquire(dao, sql, argCount, index, value)
}

/** The COUNT statements of LiveTvDaoBuilder, built as SqlStatementFactory builds the others. */
object QueryHelper {
    fun acquireLongQuery(dao: LiveChannelDao, sql: String, argCount: Int, index: Int, value: Long): RoomSQLiteQuery =
        SqlStatementFactory.acquire(dao, sql, argCount, index, value)
}

class CatchupCategoryListCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class ChannelCategoriesCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class LiveChannelCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class ChannelQueryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class RecentAddedQueryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)

/**
 * The first row, or null when there is none: the builder takes the type as non-null, and the null
 * goes through to its callback as it does for LiveChannelDaoContract.getChannelByStreamId.
 */
@Suppress("UNCHECKED_CAST")
class ChannelFromHistoryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) :
    Callable<LiveChannelModel> by (EntityCallable(dao.database, query, LiveChannelModel::class.java) as Callable<LiveChannelModel>)

class StreamIdsFromCategoryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : StringListCallable(dao.database, query)

class RecentEpgQueryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgCallable(dao, query)
class EpgGroupByEpgChannelIdCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgDescCallable(dao, query)
class RecentEpgDescQueryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgDescCallable(dao, query)

class CatchupCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class CategoryCatchupCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class EpgCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class EpgFavouriteCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class FavouriteCatchupCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)

/** Sets parental_control on the connection's channels of one category; returns the rows changed. */
class LiveParentalControlCallable(dao: LiveChannelDao, isParentalControlOn: Boolean, connectionId: Long, categoryId: String?) :
    UpdateCallable(dao.database, "UPDATE LiveChannelModel SET parental_control = ? WHERE connectionId = ? AND category_id = ?", isParentalControlOn, connectionId, categoryId)
