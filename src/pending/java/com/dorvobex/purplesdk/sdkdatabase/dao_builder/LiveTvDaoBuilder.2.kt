package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import android.os.CancellationSignal
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.CatchupCategoryListCallable
import io.vod.neun.ChannelCategoriesCallable
import io.vod.neun.ChannelFromHistoryCallable
import io.vod.neun.EpgGroupByEpgChannelIdCallable
import io.vod.neun.LiveChannelDaoImpl
import io.vod.neun.SqlStatementFactory
import io.vod.neun.StreamIdsFromCategoryCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.room.CoroutinesRoom
import androidx.room.util.createCancellationSignal

// Runs live TV channel queries on a coroutine scope and hands the results back on the main thread.
class LiveTvDaoBuilder {

    /**
     * Must be assigned before any query is started. It is read inside each coroutine, so a query
     * uses the database set at the moment it runs.
     */
    lateinit var psDatabase: PSDatabase
    /**
     * Its uid is read when the coroutine runs, not when the method is called. A query therefore
     * filters on whichever connection is set at that time.
     */
    lateinit var connectionModel: ConnectionInfoModel
    /**
     * Every query method launches on this scope. Calling one before the scope is initialised
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCategoryCatchup}")
    fun getCatchupCategoryList(onDbOperation: (List<LiveChannelModel>) -> Unit) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            val daoImpl = dao as LiveChannelDaoImpl
            // The count 1 matches the single placeholder, which holds uid. Only channels with
            // tv_archive = '1' are counted. GROUP BY category_id returns one row per category,
            // with its channel total in channel_count_per_group.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT *,COUNT(*) as channel_count_per_group FROM LiveChannelModel WHERE connectionId = ? AND tv_archive = '1' GROUP BY category_id ORDER BY default_category_index",
                1, 1, uid
            )
            val signal: CancellationSignal = createCancellationSignal()
            val category: List<LiveChannelModel> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, CatchupCategoryListCallable(daoImpl, statement)
            )
            // Callbacks always run on the main thread, after the query has finished.
            launchOnMain { onDbOperation.invoke(category) }
        }
    }

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortCategory}")
    fun getChannelCategories(onDbOperation: (List<LiveChannelModel>) -> Unit) {
        scope.launch {
            val dao = this@LiveTvDaoBuilder.psDatabase.liveChannelDao()
            val uid = this@LiveTvDaoBuilder.connectionModel.uid
            val daoImpl = dao as LiveChannelDaoImpl
            // With no archive filter, each category's count covers all channels of the connection.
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
            // Index 1 is uid, filled by the factory. Indexes 2 and 3 are bound below in the order
            // the SQL names them.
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
            // Ordering only applies when this name equals one of 'DEFAULT', 'RECENTLY_ADDED',
            // 'AtoZ' or 'ZtoA'. For any other option every CASE yields NULL, and SQL gives no
            // fixed order.
            val sortName = sortOption.name
            val daoImpl = dao as LiveChannelDaoImpl
            // Six placeholders: uid, the category, then the sort name four times. For a given name
            // only one CASE is non-NULL, so the other terms do not change the order.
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
            val excludeHiddenFlag = if (isExcludeHidden) 1 else 0
            val showHiddenFlag = if (showHiddenChannel) 1 else 0
            val daoImpl = dao as LiveChannelDaoImpl
            // 'null' is compared as text, so rows whose epg_channel_id holds the word null are
            // left out. Placeholders are uid, the two flags and the limit, in that order.
            val statement = SqlStatementFactory.acquire(
                daoImpl,
                "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?",
                4, 1, uid
            )
            // In the CASE, 1 keeps only hidden = 0 rows and 0 keeps both hidden values.
            statement.bindLong(2, excludeHiddenFlag.toLong())
            // In the CASE, 1 allows channel_archive 0 or 1, and 0 keeps only channel_archive = 0.
            statement.bindLong(3, showHiddenFlag.toLong())
            // With limit 50, at most the 50 most recently added matching rows come back.
            statement.bindLong(4, limit.toLong())
            val signal: CancellationSignal = createCancellationSignal()
            val gPGGroupByEpgChannelId: List<LiveChannelWithEpgDescModel> = CoroutinesRoom.execute(
                daoImpl.database, false, signal, EpgGroupByEpgChannelIdCallable(daoImpl, statement)
            )
            launchOnMain {
                onDbOperation.invoke(
                    gPGGroupByEpgChannelId
                )
            }
        }
    }

}
