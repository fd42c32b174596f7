/*
 * Wraps LiveChannelDao's bound statements into Callables that give channel lists, single channels,
 * counts, or channels paired with their EPG programmes. The named classes only give a name to a
 * result type over EntityListCallable, EntityCallable, CountCallable or one of the two EPG bases.
 * The EPG bases read the channels and collect one list per epg_channel_id into a map. A
 * LiveChannelDao attach method then fills that map, and each channel is paired with its list, all
 * inside one transaction.
 */
package io.vod.neun

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import java.util.concurrent.Callable

// The query blocks LiveChannelDao hands to CoroutinesRoom.execute, one per query, each built with the
// DAO and its bound statement.

class ChannelPageCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
/**
 * Reads one channel through EntityCallable instead of a list: the first row, or null when the
 * query finds none.
 */
class StreamChannelCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class CategoryChannelPageCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class ChannelsByCategoryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class ChannelLimitCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class FavouriteSortedCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class GroupCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class CatchupPageCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)
class EpgCategoryCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : EntityListCallable<LiveChannelModel>(dao.database, query, LiveChannelModel::class.java)

/**
 * Each of these reads a single count from the statement it is given.
 */
class ChannelCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class CategoryChannelCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class FavouriteChannelCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)
class TotalChannelCountCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : CountCallable(dao.database, query)

/**
 * These pair each channel with EPGModel programmes through attachEpgModels.
 */
class FavouriteChannelCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgCallable(dao, query)
class CategoryEpgChannelCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgCallable(dao, query)
class CategoryVisibleCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgCallable(dao, query)
class FavouriteEpgCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgCallable(dao, query)

/**
 * These pair each channel with EPGModelDescription programmes through attachEpgDescriptions.
 */
class CategoryEpgCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgDescCallable(dao, query)
class FavouriteEpgSortedCallable(dao: LiveChannelDao, query: RoomSQLiteQuery) : ChannelsWithEpgDescCallable(dao, query)

/** The channels of the query, each with the EPGModel programmes of its epg_channel_id. */
open class ChannelsWithEpgCallable(
    private val dao: LiveChannelDao,
    private val query: RoomSQLiteQuery,
) : Callable<List<LiveChannelWithEpgModel>> {
    // Uses the LiveChannelWithEpgModel constructor as the pairing step, so each result holds the
    // channel and its filled list.
    override fun call() = channelsWith(dao, query, LiveChannelDao::attachEpgModels, ::LiveChannelWithEpgModel)
}

/** The channels of the query, each with the EPGModelDescription programmes of its epg_channel_id. */
open class ChannelsWithEpgDescCallable(
    private val dao: LiveChannelDao,
    private val query: RoomSQLiteQuery,
) : Callable<List<LiveChannelWithEpgDescModel>> {
    /**
     * Works the same way as ChannelsWithEpgCallable, differing only in the attach method and the
     * result constructor.
     */
    override fun call() =
        channelsWith(dao, query, LiveChannelDao::attachEpgDescriptions, ::LiveChannelWithEpgDescModel)
}

/**
 * Reads the channels, lets attach fill one list per epg_channel_id and pairs each channel with its
 * list (empty when it has no id or no programmes), in one transaction as Room does for a @Relation.
 */
private fun <E, R> channelsWith(
    dao: LiveChannelDao,
    query: RoomSQLiteQuery,
    attach: LiveChannelDao.(ArrayMap<String, ArrayList<E>>) -> Unit,
    pair: (LiveChannelModel, ArrayList<E>) -> R,
): List<R> = dao.database.runInTransaction(Callable {
    // The channels are read inside the transaction, so they and the programmes attached to them
    // come from the same state of the database.
    val channels = EntityListCallable(dao.database, query, LiveChannelModel::class.java).call()
    val lists = ArrayMap<String, ArrayList<E>>()
    // getOrPut keeps one list per distinct id. For example, channels A and B that both carry the
    // id "x1" give a single key, and both end up paired with that same list instance.
    channels.forEach { channel -> channel.epg_channel_id?.let { lists.getOrPut(it) { ArrayList() } } }
    // attach fills the lists in place. A key it does not touch keeps its empty list.
    dao.attach(lists)
    // A channel with a null epg_channel_id looks up a key the map never received, gets null back,
    // and is paired with a new empty list.
    channels.map { pair(it, lists[it.epg_channel_id] ?: ArrayList()) }
})

// Helpers LiveChannelDao builds with its database and never reads.

class CategoryDao2(val db: RoomDatabase)
class StreamDao(val db: RoomDatabase)
class SettingsDao(val db: RoomDatabase)
class SeriesDao2(val db: RoomDatabase)
class MovieDao(val db: RoomDatabase)
class RecentDao2(val db: RoomDatabase)
