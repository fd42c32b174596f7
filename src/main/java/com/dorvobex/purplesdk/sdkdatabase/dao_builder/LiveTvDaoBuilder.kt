/*
 * Reads and updates the live-channel rows stored for one connection and hands each outcome to a
 * callback supplied by the caller. Most methods launch a coroutine on the injected scope, do the
 * database work there, and post the callback through launchOnMain. The two ScopeOff variants use
 * runBlocking instead, and isChannelHidden returns its answer directly. Queries take one of two
 * routes: SQL bound by hand onto a statement and run by CoroutinesRoom.execute with a matching
 * Callable and a fresh cancellation signal, or a named method on the DAO from psDatabase. Filters
 * for catch-up, hidden and archived channels travel as 0/1 flags or booleans, and the sort choice
 * travels as the PSSortOption name.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.os.CancellationSignal
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.DBUtil.createCancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.CatchupCategoryListCallable
import io.vod.neun.CatchupCountCallable
import io.vod.neun.CategoryCatchupCountCallable
import io.vod.neun.ChannelCategoriesCallable
import io.vod.neun.ChannelFromHistoryCallable
import io.vod.neun.ChannelQueryCallable
import io.vod.neun.CountCallable
import io.vod.neun.EpgCountCallable
import io.vod.neun.EpgFavouriteCountCallable
import io.vod.neun.EpgGroupByEpgChannelIdCallable
import io.vod.neun.FavouriteCatchupCountCallable
import io.vod.neun.FavouriteCountCallable
import io.vod.neun.LiveChannelCallable
import io.vod.neun.LiveChannelDao
import io.vod.neun.LiveChannelDaoImpl
import io.vod.neun.QueryHelper
import io.vod.neun.RecentAddedQueryCallable
import io.vod.neun.RecentEpgDescQueryCallable
import io.vod.neun.RecentEpgQueryCallable
import io.vod.neun.SqlStatementFactory
import io.vod.neun.StreamIdsFromCategoryCallable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Holds three values that every method reads and none writes: the coroutine scope for background
 * work, the database that supplies liveChannelDao and categoryDao, and the connection model whose
 * uid goes into each call. Nothing in the class orders calls against each other, so two launches
 * made back to back may finish in either order.
 */
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    val connectionModel: ConnectionInfoModel,
) {

    /**
     * pageSize and pageIndex are passed to the DAO unchanged, with no check here for zero or
     * negative values.
     */
    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchCategoryCatchupChannelPage}")
    fun getCatchupByCategoryDateSortedPageData(
        category_id: String, pageSize: Int,
        pageIndex: Int,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            // One page of the category's catch-up (tv_archive = '1') channels for this connection
            psDatabase.liveChannelDao()
                .getResentCatchUpChannelsByCatIdSortedPageData(
                    category_id,
                    pageSize,
                    pageIndex,
                    connectionModel.uid
                ).let { list ->
                    launchOnMain { onDbOperation(list) }
                }
        }
    }

    /**
     * Asks the DAO to delete the rows stored under this connection's uid. There is no callback, so
     * callers get no signal when the delete has finished or whether it failed.
     */
    fun deleteAllChannelsByConnectionId() {
        scope.launch {
            psDatabase.liveChannelDao().deleteAllChannelsById(connectionModel.uid)
        }
    }

    // Runs live TV channel queries on a coroutine scope and hands the results back on the main thread.

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCategoryCatchup}")
    fun getCatchupCategoryList(onDbOperation: (List<LiveChannelModel>) -> Unit) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            // This is an unchecked cast. If liveChannelDao returns a different implementation, it
            // throws ClassCastException inside the coroutine, and the callback is never posted.
            val daoImpl = dao as LiveChannelDaoImpl
            // SELECT * with GROUP BY category_id yields one row per category, with bare columns
            // taken from one of its channels. channel_count_per_group holds that category's number
            // of catch-up channels. For example, a category with three channels where tv_archive =
            // '1' comes back as a single row with a count of 3, placed by default_category_index.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connectionId = ? AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index",
                1, 1, uid
            )
            // Each query gets its own signal, so cancelling the coroutine can interrupt that query
            // alone.
            val signal: CancellationSignal = createCancellationSignal()
            // false means the read is not wrapped in a transaction. The call suspends until the
            // Callable has turned the cursor into the list.
            val category: List<LiveChannelModel> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, CatchupCategoryListCallable(daoImpl, statement)
            )
            launchOnMain { onDbOperation.invoke(category) }
        }
    }

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCategory}")
    fun getChannelCategories(onDbOperation: (List<LiveChannelModel>) -> Unit) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            val daoImpl = dao as LiveChannelDaoImpl
            // This is the same grouping as the catch-up list but without the tv_archive filter, so
            // every category of the connection appears once with its total channel count.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connectionId=? group by category_id ORDER BY default_category_index",
                1, 1, uid
            )
            val signal: CancellationSignal = createCancellationSignal()
            val channelCategories: List<LiveChannelModel> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, ChannelCategoriesCallable(daoImpl, statement)
            )
            launchOnMain {
                onDbOperation.invoke(
                    channelCategories
                )
            }
        }
    }

    fun getChannelFromHistory(
        streamId: String,
        categoryId: String,
        onDbOperation: (LiveChannelModel) -> Unit
    ) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            val daoImpl = dao as LiveChannelDaoImpl
            // The placeholders are connection, stream_id and category_id, so both ids must match.
            // A stream id stored under another category yields no row.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT * FROM LiveChannelModel WHERE connectionId = ? AND stream_id = ? AND category_id = ?",
                3, 1, uid
            )
            if (streamId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, streamId)
            }
            if (categoryId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, categoryId)
            }
            val signal: CancellationSignal = createCancellationSignal()
            val channelFromHistory: LiveChannelModel = CoroutinesRoom.execute(
                daoImpl.database, false, signal, ChannelFromHistoryCallable(daoImpl, statement)
            )
            launchOnMain {
                onDbOperation.invoke(
                    channelFromHistory
                )
            }
        }
    }

    fun getChannelsStreamIdFromCategory(
        categoryId: String,
        sortOption: PSSortOption,
        onDbOperation: (List<String>) -> Unit
    ) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            // The enum constant's name is what the ORDER BY compares against the literals DEFAULT,
            // RECENTLY_ADDED, AtoZ and ZtoA.
            val sortName = sortOption.name
            val daoImpl = dao as LiveChannelDaoImpl
            // Only the CASE whose literal equals the bound name yields a value; the other three
            // are NULL for every row and leave the order untouched. For example, ZtoA sorts stream
            // ids by name descending. A name that matches none of the four literals makes every
            // key NULL, so the rows come back in whatever order SQLite produces.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT stream_id FROM LiveChannelModel WHERE connectionId = ? AND category_id = ? ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC",
                6, 1, uid
            )
            if (categoryId == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, categoryId)
            }
            // The sort option name is bound once for each CASE in the ORDER BY clause.
            if (sortName == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, sortName)
            }
            if (sortName == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, sortName)
            }
            if (sortName == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, sortName)
            }
            if (sortName == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, sortName)
            }
            val signal: CancellationSignal = createCancellationSignal()
            // StreamIdsFromCategoryCallable reads the single stream_id column, so the callback
            // gets plain strings rather than channel models.
            val category: List<String> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, StreamIdsFromCategoryCallable(daoImpl, statement)
            )
            launchOnMain { onDbOperation.invoke(category) }
        }
    }

    fun getEPGGroupByEpgChannelId(
        limit: Int,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel>) -> Unit
    ) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            // CASE WHEN (?) reads 1 as true and 0 as false, which is why the booleans are bound as
            // longs.
            val excludeHiddenFlag = if (isExcludeHidden) 1 else 0
            val showHiddenFlag = if (showHiddenChannel) 1 else 0
            val daoImpl = dao as LiveChannelDaoImpl
            // With the exclude flag set to 1, only rows with hidden = 0 pass; with 0, hidden may
            // be 0 or 1. With the show flag set to 1, channel_archive may be 0 or 1; with 0, it
            // must be 0. The epg_channel_id tests drop the text 'null' and the empty string, and a
            // SQL NULL fails as well because != against NULL is never true. Names matching any of
            // the four LIKE patterns are dropped, and the newest rows by added come first, capped
            // at limit.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?",
                4, 1, uid
            )
            // Indices 2, 3 and 4 follow the SQL's placeholder order: exclude-hidden, show-hidden,
            // then limit. Swapping two of them changes the filter without any error.
            statement.bindLong(2, excludeHiddenFlag.toLong())
            statement.bindLong(3, showHiddenFlag.toLong())
            statement.bindLong(4, limit.toLong())
            val signal: CancellationSignal = createCancellationSignal()
            val channelsWithEpg: List<LiveChannelWithEpgDescModel> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, EpgGroupByEpgChannelIdCallable(daoImpl, statement)
            )
            launchOnMain {
                onDbOperation.invoke(
                    channelsWithEpg
                )
            }
        }
    }

    fun getExistingLiveTvFromDbByStreamIds(
        streamIds: List<String>,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        limit: Int,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val liveDao = psDatabase.liveChannelDao() as LiveChannelDao
            val connectionId = connectionModel.uid
            val excludeHidden = if (isExcludeHidden) 1 else 0
            val showHidden = if (showHiddenChannel) 1 else 0
            val sortName = sortOption.name
            val catchUp = if (isCatchup) 1 else 0

            // The SQL is built at run time because the IN list needs one placeholder per stream
            // id. appendPlaceholders writes them separated by commas, so three ids give ?,?,?.
            val sb = newStringBuilder()

            sb.append("SELECT * From LiveChannelModel WHERE connectionId = ")
            sb.append("?")
            sb.append(" AND stream_id IN (")
            val inSize = streamIds.size
            appendPlaceholders(sb, inSize)
            sb.append(") AND (CASE WHEN (")
            sb.append("?")
            // A catch-up flag of 1 keeps only rows with tv_archive '1'. A flag of 0 admits '1' or
            // '0', so rows holding any other tv_archive value never appear.
            sb.append(") THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (")
            sb.append("?")
            sb.append(") THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (")
            sb.append("?")
            sb.append(") THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (")
            sb.append("?")
            sb.append(" == 'DEFAULT') THEN num END, CASE WHEN (")
            sb.append("?")
            sb.append(" == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (")
            sb.append("?")
            sb.append(" == 'AtoZ') THEN name END ASC, CASE WHEN (")
            sb.append("?")
            sb.append(" == 'ZtoA') THEN name END DESC LIMIT ")
            sb.append("?")

            // Arguments in placeholder order: connection, stream ids, flags, sort option (once per CASE), limit
            val stmt = RoomSQLiteQuery.acquire(sb.toString(), inSize + 9)
            var argIndex = 1
            // argIndex advances once per bind, so every position after the id list shifts with the
            // list's size instead of being a fixed number.
            stmt.bindLong(argIndex, connectionId); argIndex += 1
            for (streamId in streamIds) {
                if (streamId == null) stmt.bindNull(argIndex) else stmt.bindString(argIndex, streamId)
                argIndex += 1
            }
            // The flags must follow the CASE order in the SQL: catch-up for tv_archive, then
            // exclude-hidden for hidden, then show-hidden for channel_archive.
            stmt.bindLong(argIndex, catchUp.toLong()); argIndex += 1
            stmt.bindLong(argIndex, excludeHidden.toLong()); argIndex += 1
            stmt.bindLong(argIndex, showHidden.toLong()); argIndex += 1
            stmt.bindString(argIndex, sortName); argIndex += 1
            stmt.bindString(argIndex, sortName); argIndex += 1
            stmt.bindString(argIndex, sortName); argIndex += 1
            stmt.bindString(argIndex, sortName); argIndex += 1
            stmt.bindLong(argIndex, limit.toLong())

            val cancellationSignal = createCancellationSignal()

            // The statement goes to LiveChannelCallable, whose list is what the callback receives.
            val result = CoroutinesRoom.execute(
                liveDao.database,
                false,
                cancellationSignal,
                LiveChannelCallable(liveDao, stmt)
            )

            launchOnMain { onDbOperation(result) }
        }
    }

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortByCategoryCount}")
    fun getLiveTvByCategoryDateSortedCount(
        category_id: String,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val liveDao = psDatabase.liveChannelDao() as LiveChannelDao
            val connectionId = connectionModel.uid

            // In this SQL, category_id comes before connectionId, so the category is bound at 1
            // and the connection at 2. That is the reverse of getTotalCatchupChannelsForCategory.
            val sql =
                "SELECT COUNT(*) From LiveChannelModel WHERE category_id = ? AND connectionId = ?"
            val stmt = RoomSQLiteQuery.acquire(sql, 2).apply {
                bindString(1, category_id)
                bindLong(2, connectionId)
            }
            val signal = createCancellationSignal()
            // CountCallable takes the database rather than the DAO, and it yields the count as a
            // Long.
            val result = CoroutinesRoom.execute(
                liveDao.database,
                false,
                signal,
                CountCallable(liveDao.database, stmt)
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    /**
     * This method builds no SQL. It leaves the lookup to getChannelByStreamId and supplies only
     * the uid, the stream id and the two filter booleans.
     */
    fun getLiveTvByStreamId(
        streamId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (LiveChannelModel) -> Unit
    ) {
        scope.launch {
            val liveDao = psDatabase.liveChannelDao()
            val connectionId = connectionModel.uid
            val result = liveDao.getChannelByStreamId(connectionId, streamId, isExcludeHidden, showHiddenChannel)
            launchOnMain { onDbOperation(result) }
        }
    }

    fun getLiveTvByStreamIdScopeOff(
        streamId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (LiveChannelModel) -> Unit
    ) {
        // runBlocking holds the calling thread until the DAO call returns. The callback, however,
        // is still posted through launchOnMain, unlike getRecentlyAddedScopeOff, which invokes it
        // inside the block.
        runBlocking {
            val liveDao = psDatabase.liveChannelDao()
            val connectionId = connectionModel.uid
            val result = liveDao.getChannelByStreamId(connectionId, streamId, isExcludeHidden, showHiddenChannel)
            launchOnMain { onDbOperation(result) }
        }
    }

    /*
     * Each query is filtered by connectionModel.uid, so results only cover the connection this builder
     * was created with.
     */

    fun getRandom(
        limit: Int,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit
    ) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // ORDER BY RANDOM() reshuffles on each call, so two calls with the same limit can
            // return different channels. A catch-up flag of 1 keeps only rows with tv_archive '1';
            // a flag of 0 also admits '0'.
            val statement = SqlStatementFactory.create(liveChannelDao, "SELECT * FROM LiveChannelModel WHERE connectionId = ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) ORDER BY RANDOM() LIMIT ?", 3, 1, connectionModel.uid)
            // Binding starts at index 2 because the first placeholder is the connectionId one, and
            // the uid for it is handed to SqlStatementFactory.create.
            var argIndex = 2
            val catchupFlag = if (isCatchup) 1 else 0
            statement.bindLong(argIndex, catchupFlag.toLong())
            argIndex = 3
            statement.bindLong(argIndex, limit.toLong())
            val cancellationSignal = DBUtil.createCancellationSignal()
            val channels = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                ChannelQueryCallable(
                    liveChannelDao,
                    statement
                )
            )
            launchOnMain { onDbOperation(channels) }
        }
    }

    fun getRecentlyAdded(
        limit: Int,
        isCatchup: Boolean,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit
    ) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // Three flags then the limit are bound at 2 to 5, in the order the CASE expressions
            // appear. For example, isCatchup true, isExcludeHidden false and showHiddenChannel
            // false bind 1, 0, 0. That gives catch-up channels only, hidden or not, restricted to
            // channel_archive = 0, newest first.
            val statement = SqlStatementFactory.create(liveChannelDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 5, 1, connectionModel.uid)
            var argIndex = 2
            val catchupFlag = if (isCatchup) 1 else 0
            statement.bindLong(argIndex, catchupFlag.toLong())
            argIndex = 3
            val excludeHiddenFlag = if (isExcludeHidden) 1 else 0
            statement.bindLong(argIndex, excludeHiddenFlag.toLong())
            argIndex = 4
            val showHiddenFlag = if (showHiddenChannel) 1 else 0
            statement.bindLong(argIndex, showHiddenFlag.toLong())
            argIndex = 5
            statement.bindLong(argIndex, limit.toLong())
            val cancellationSignal = DBUtil.createCancellationSignal()
            val channels = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                RecentAddedQueryCallable(
                    liveChannelDao,
                    statement
                )
            )
            launchOnMain { onDbOperation(channels) }
        }
    }

    fun getRecentlyAddedEPG(
        limit: Int,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit
    ) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // This drops the catch-up CASE from the recently-added query and adds the
            // epg_channel_id tests, so only two flags come before the limit at index 4.
            val statement = SqlStatementFactory.create(liveChannelDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 4, 1, connectionModel.uid)
            var argIndex = 2
            val excludeHiddenFlag = if (isExcludeHidden) 1 else 0
            statement.bindLong(argIndex, excludeHiddenFlag.toLong())
            argIndex = 3
            val showHiddenFlag = if (showHiddenChannel) 1 else 0
            statement.bindLong(argIndex, showHiddenFlag.toLong())
            argIndex = 4
            statement.bindLong(argIndex, limit.toLong())
            val cancellationSignal = DBUtil.createCancellationSignal()
            val channels = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                RecentEpgQueryCallable(
                    liveChannelDao,
                    statement
                )
            )
            launchOnMain { onDbOperation(channels) }
        }
    }

    fun getRecentlyAddedEPGDesc(
        limit: Int,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel>?) -> Unit
    ) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // The SQL and bindings match getRecentlyAddedEPG. Only the Callable differs, and it
            // produces LiveChannelWithEpgDescModel rows.
            val statement = SqlStatementFactory.create(liveChannelDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 4, 1, connectionModel.uid)
            var argIndex = 2
            val excludeHiddenFlag = if (isExcludeHidden) 1 else 0
            statement.bindLong(argIndex, excludeHiddenFlag.toLong())
            argIndex = 3
            val showHiddenFlag = if (showHiddenChannel) 1 else 0
            statement.bindLong(argIndex, showHiddenFlag.toLong())
            argIndex = 4
            statement.bindLong(argIndex, limit.toLong())
            val cancellationSignal = DBUtil.createCancellationSignal()
            val channels = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                RecentEpgDescQueryCallable(
                    liveChannelDao,
                    statement
                )
            )
            launchOnMain { onDbOperation(channels) }
        }
    }

    // Blocks the calling thread until the query has finished, instead of using the builder's scope.
    @Throws(InterruptedException::class)
    fun getRecentlyAddedScopeOff(
        limit: Int,
        isCatchup: Boolean,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit
    ) {
        runBlocking {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // This uses the same statement and filters as getRecentlyAdded, with the indices 2 to
            // 5 written out directly.
            val statement = SqlStatementFactory.create(liveChannelDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 5, 1, connectionModel.uid)
            statement.bindLong(2, (if (isCatchup) 1 else 0).toLong())
            statement.bindLong(3, (if (isExcludeHidden) 1 else 0).toLong())
            statement.bindLong(4, (if (showHiddenChannel) 1 else 0).toLong())
            statement.bindLong(5, limit.toLong())
            val list = CoroutinesRoom.execute(
                liveChannelDao.database, false, DBUtil.createCancellationSignal(),
                RecentAddedQueryCallable(
                    liveChannelDao,
                    statement
                )
            )
            // The callback runs on the thread that called this function, inside runBlocking rather
            // than through launchOnMain, and it finishes before the function returns.
            onDbOperation(list)
        }
    }

    // Each function runs a count query for the current connection and reports the
    // result back on the main thread through the given callback.

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortCountCatchup}",
    )
    /**
     * Counts the connection's rows whose tv_archive is the text '1'.
     */
    fun getTotalCatchupChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND tv_archive = '1'",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                CatchupCountCallable(liveChannelDao, query),
            )
            launchOnMain {
                onDbOperation(count)
            }
        }
    }

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortCategoryCatchup} - category listing with total count of channels in 'channel_count_per_group' field",
    )
    /**
     * category_id is the second placeholder here, after the connection.
     */
    fun getTotalCatchupChannelsForCategory(category_id: String, onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND tv_archive = '1' AND category_id = ?",
                2, 1, connectionModel.uid,
            )
            if (category_id == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, category_id)
            }
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                CategoryCatchupCountCallable(liveChannelDao, query),
            )
            launchOnMain {
                onDbOperation(count)
            }
        }
    }

    /**
     * A row with a NULL epg_channel_id is not counted, because both != comparisons evaluate to
     * NULL for it.
     */
    fun getTotalEPGChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != ''",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                EpgCountCallable(liveChannelDao, query),
            )
            launchOnMain{
                onDbOperation(count)
            }
        }
    }

    /**
     * Counts rows that are marked favourite ('1' as text) and also have an epg_channel_id that is
     * neither 'null' nor empty.
     */
    fun getTotalEPGFavouriteChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != ''",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                EpgFavouriteCountCallable(liveChannelDao, query),
            )
            launchOnMain{
                onDbOperation(count)
            }
        }
    }

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortByFavoriteCatchup} - removed pagination for favorite as it not required",
    )
    /**
     * This count combines the catch-up test and the favourite test, both compared as the text '1'.
     */
    fun getTotalFavouriteCatchupChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND tv_archive = '1' AND favourite = '1'",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                FavouriteCatchupCountCallable(liveChannelDao, query),
            )
            launchOnMain {
                onDbOperation(count)
            }
        }
    }

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortByFavorite}",
    )
    fun getTotalFavouriteLiveTvCount(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND favourite = '1'",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                FavouriteCountCallable(liveChannelDao.database, query),
            )
            launchOnMain {
                onDbOperation(count)
            }
        }
    }


    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCount}")
    fun getTotalLiveTvCount(onDbOperation: (Long) -> Unit) {
        scope.launch {
            // The count comes straight from a DAO method, with no statement built here.
            val totalCount =
                psDatabase.liveChannelDao().getTotalLiveTvCount(connectionModel.uid)
            launchOnMain { onDbOperation(totalCount) }
        }
    }




    /**
     * isSuperView selects superviewAgeRestriction, which gets only the uid and ageLimit. Otherwise
     * ageRestriction also gets parentPin and save. The callback is posted after either update
     * returns and carries no result.
     */
    internal fun ageRestriction(
        parentPin: String, ageLimit: Int, isSuperView: Boolean, save: Boolean, onDbOperation: () -> Unit
    ) {
        scope.launch {
            if (isSuperView) {
                psDatabase.liveChannelDao().superviewAgeRestriction(
                    connectionModel.uid, ageLimit,
                )
            } else {
                psDatabase.liveChannelDao().ageRestriction(
                    connectionModel.uid, ageLimit, parentPin, save
                )
            }
            launchOnMain { onDbOperation() }
        }
    }


    /**
     * Runs synchronously on the caller's thread, with no scope or callback, and returns
     * isChannelArchive's answer for this stream id and connection. Called from the main thread,
     * the database read happens there.
     */
    fun isChannelHidden(streamId: String): Boolean =
        psDatabase.liveChannelDao().isChannelArchive(streamId, connectionModel.uid)



    /**
     * The category's channel list comes back from the DAO's isEpgCategory and is handed over as
     * is.
     */
    fun isEpgCategory(
        categoryId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit,
    ) {
        scope.launch {
            val categoryList = psDatabase.liveChannelDao().isEpgCategory(connectionModel.uid, categoryId, showHiddenChannel,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(categoryList) }
        }
    }


    /**
     * Passes false as the favourite value for this connection in a single DAO call.
     */
    fun resetFavouriteLiveChannel(onDbOperation: () -> Unit) {
        scope.launch {
            psDatabase.liveChannelDao().resetFavouriteLiveChannel(false, connectionModel.uid)
            launchOnMain {
                onDbOperation()
            }
        }
    }


    /***** Sort */

    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        limit: Int,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        // The search text is wrapped as %text% for a substring LIKE match. For example, news
        // becomes %news%, and an empty query becomes %%, which matches any non-null value.
        scope.launch {
            val channelList = psDatabase.liveChannelDao().getChannelsLimited(
                connectionId = connectionModel.uid,
                searchQuery = "%$searchQuery%",
                isExcludeHidden = isExcludeHidden,
                showHiddenChannel = showHiddenChannel,
                isCatchup = isCatchup,
                sortBy = sortOption.name,
                limit = limit
            )
            launchOnMain { onDbOperation(channelList) }
        }
    }


    /**
     * The wrapped search text goes before categoryId in the positional call, and the sort choice
     * goes as its enum name.
     */
    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val channelList = psDatabase.liveChannelDao()
                .getChannelsByCategory(connectionModel.uid, "%$searchQuery%",categoryId,
                    isExcludeHidden, showHiddenChannel,
                    sortOption.name, isCatchup)
            launchOnMain { onDbOperation(channelList) }
        }
    }

    // Search-and-sort functions that run their database queries in a coroutine and pass the
    // results to a callback on the main thread.

    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long?) -> Unit,
    ) {
        // The callback accepts Long?, so a null count from the DAO would reach it unchanged.
        scope.launch {
            val result =
                psDatabase.liveChannelDao().countCategoryChannels(
                    connectionModel.uid,
                    "%$searchQuery%",
                    categoryId,
                    isExcludeHidden,
                    showHiddenChannel,
                    sortOption.name,
                    isCatchup,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategoryEPG(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel?>) -> Unit,
    ) {
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategory(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    /**
     * This calls getChannelsWithEpgByCategory with the same arguments as
     * searchAndSortByCategoryEPG, so the two hand back the same data.
     */
    fun searchAndSortByCategoryEPGDayWise(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel?>) -> Unit,
    ) {
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategory(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    fun searchAndSortByCategoryEPGDesc(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel?>) -> Unit,
    ) {
        // This uses getChannelsWithEpgByCategoryAll, whose rows carry the
        // LiveChannelWithEpgDescModel shape.
        scope.launch {
            val result =
                psDatabase.liveChannelDao().getChannelsWithEpgByCategoryAll(
                    uid = connectionModel.uid,
                    searchQuery = "%$searchQuery%",
                    categoryId = categoryId,
                    sortType = sortOption.name,
                    isExcludeHidden = isExcludeHidden,
                    showHiddenChannel = showHiddenChannel,
                )
            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    // Search and sort helpers: each one queries channels, favourites or EPG data from the database
    // on the scope and passes the result to a callback launched on the main thread.

    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        // pageSize and pageIndex are forwarded without conversion, so getChannelsByCategoryPage
        // decides how the index maps to rows.
        scope.launch {
            val result = psDatabase.liveChannelDao().getChannelsByCategoryPage(
                connectionModel.uid,
                "%$searchQuery%",
                categoryId,
                pageSize,
                pageIndex,
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavorite(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>) -> Unit
    ) {
        scope.launch {
            val result = psDatabase.liveChannelDao().getFavouriteChannelsSorted(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    /**
     * Counts favourites for the same search, flag, sort and catch-up arguments that
     * searchAndSortByFavorite takes, so equal arguments describe the same selection.
     */
    fun searchAndSortByFavoriteCount(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val result = psDatabase.liveChannelDao().countFavouriteChannels(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name,
                isCatchup
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavoriteEPG(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>) -> Unit
    ) {
        // Unlike the non-EPG favourite query, no catch-up argument is passed here.
        scope.launch {
            val result = psDatabase.liveChannelDao().getFavouriteChannelsWithEpg(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavoriteEPGDesc(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel>) -> Unit
    ) {
        // The arguments are the same as in searchAndSortByFavoriteEPG; only the DAO method and the
        // row type differ.
        scope.launch {
            val result = psDatabase.liveChannelDao().getFavouriteChannelsWithEpgSorted(
                connectionModel.uid,
                "%$searchQuery%",
                isExcludeHidden,
                showHiddenChannel,
                sortOption.name
            )
            launchOnMain { onDbOperation(result) }
        }
    }


    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit,
    ) {
        scope.launch {

            // The booleans are renamed at the DAO boundary: isExcludeHidden becomes
            // hideAdultCategories and showHiddenChannel becomes showAdultCategories.
            val categories = psDatabase.liveChannelDao().getCategoriesWithCounts(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name,
                isCatchup = isCatchup
            )
            launchOnMain {
                onDbOperation(categories)
            }
        }
    }

    /** All channels of the playlist (no search, no hidden or catch-up filter), as SplashActivity counts them. */
    fun searchAndSortCount(onDbOperation: (Long) -> Unit) = searchAndSortCount("", false, false, false, onDbOperation)

    fun searchAndSortCount(
        searchQuery: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (Long) -> Unit,
    ) {
        scope.launch {

            // isExcludeHidden maps to isParentalControlApplied and showHiddenChannel to
            // isAdultCategoryAllowed. The overload above passes false for both and for isCatchup,
            // with the search wrapped as %%.
            val count = psDatabase.liveChannelDao().countChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                isParentalControlApplied = isExcludeHidden,
                isAdultCategoryAllowed = showHiddenChannel,
                isCatchup = isCatchup
            )

            launchOnMain {
                onDbOperation(count)
            }
        }
    }


    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit,
    ) {
        scope.launch {

            // pageIndex is passed as offset unchanged, so whether it counts pages or rows is
            // decided by getChannelsPage.
            val channels = psDatabase.liveChannelDao().getChannelsPage(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                pageSize = pageSize,
                offset = pageIndex,
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name,
                isCatchup = isCatchup
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

    fun searchCategoryChannelEPGAllChannels(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit,
    ) {
        scope.launch {
            // categoryId narrows this to one category, and the same boolean renaming as in
            // searchAndSortCategory applies.
            val channels = psDatabase.liveChannelDao().getCategoryChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                categoryId = categoryId,
                sortOption = sortOption.name,
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

    fun searchCategoryChannelEPGFavouriteChannels(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit,
    ) {
        scope.launch {

            // This is the favourite counterpart of searchCategoryChannelEPGAllChannels: there is
            // no categoryId and the same renamed flags.
            val channels = psDatabase.liveChannelDao().getFavouriteChannels(
                uid = connectionModel.uid,
                searchQuery = "%${searchQuery}%",
                hideAdultCategories = isExcludeHidden,
                showAdultCategories = showHiddenChannel,
                sortOption = sortOption.name
            )
            launchOnMain {
                onDbOperation(channels)
            }
        }
    }

    // DAO builder for live TV. The update operations for favourites, hidden state and
    // parental control run the database work on the given scope and report the outcome
    // on the main thread.

    fun setListFavouriteLiveChannel(
        streamIds: List<String>,
        onDbOperation: () -> Unit
    ) {
        // All listed stream ids are marked with true in one DAO call. Nothing here checks for an
        // empty list or duplicates.
        scope.launch {
            val dao = psDatabase.liveChannelDao()
            dao.setListFavouriteChannels(streamIds, true, connectionModel.uid)
            launchOnMain { onDbOperation() }
        }
    }

    //region channel update favourite
    fun updateFavourite(
        streamId: String,
        isFavourite: Boolean,
        names: String,
        onDbOperation: () -> Unit
    ) {
        // The DAO receives the arguments in the order value, uid, stream id, names, which differs
        // from this function's parameter order.
        scope.launch {
            val dao = psDatabase.liveChannelDao()
            dao.updateFavouriteChannel(
                isFavourite,
                connectionModel.uid,
                streamId, names
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion

    //region Channel update hidden for a category
    fun updateHidden(
        categoryId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        // The category flag is written first, then its channels, as two separate DAO calls, and
        // the callback follows only after both return. If the second call throws, the category
        // change has already been made and no callback is posted.
        scope.launch {
            //set the category's hidden flag
            psDatabase.categoryDao().updateHiddenCategory(
                isHidden,
                connectionModel.uid,
                categoryId,
                PSStreamType.LIVE
            )

            //set the hidden flag of all channels in this category
            psDatabase.liveChannelDao().updateHiddenChannels(
                isHidden,
                connectionModel.uid,
                categoryId
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion

    //region  Channel update hidden for item
    fun updateHiddenLiveChannel(
        streamId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        // Changes only this channel's hidden flag; unlike updateHidden, the category row is left
        // alone.
        scope.launch {
            psDatabase.liveChannelDao().updateHiddenLiveChannels(
                isHidden,
                connectionModel.uid,
                streamId
            )
            launchOnMain { onDbOperation() }
        }
    }
    //endregion


    //region Live parental update
    fun updateParentalControl(
        categoryId: String,
        isParentalControlOn: Boolean,
        onDbOperation: (uid: Long, categoriesUpdated: Int, channelsUpdated: Int, errorMessage: String?) -> Unit
    ) {

        // The -1 values stay when the update throws before reporting, so the callback can tell
        // "not done" apart from a real count of 0.
        scope.launch {
            var categoriesUpdated = -1
            var channelsUpdated = -1
            var errorMessage: String? = null

            try {
                // Dispatchers.IO moves the update off the scope's dispatcher. withContext suspends
                // until the update returns, so the finally block runs only after that.
                withContext(Dispatchers.IO) {
                    // The lambda only records the two counts. If updateLiveParentalControl never
                    // calls it, the -1 values remain.
                    updateLiveParentalControl(
                        this@LiveTvDaoBuilder,
                        categoryID = categoryId,
                        isParentalControl = isParentalControlOn,
                        onDbOperation = { categories, channels ->
                            categoriesUpdated = categories
                            channelsUpdated = channels
                        })
                }

            } catch (e: Exception) {
                // Only the localized message is kept, and it can be null. The counts keep whatever
                // was recorded before the failure.
                errorMessage = e.localizedMessage
            } finally {
                // the result is always reported, also when the update failed
                launchOnMain(ParentalControlUpdate(
                    onDbOperation, this@LiveTvDaoBuilder, Ref.IntRef().apply { element = categoriesUpdated },
                    Ref.IntRef().apply { element = channelsUpdated }, Ref.ObjectRef<String?>().apply { element = errorMessage }, null,
                ))
            }
        }
    }

    //endregion Live parental
}
