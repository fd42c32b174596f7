package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.util.DBUtil
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel
import io.vod.neun.ChannelQueryCallable
import io.vod.neun.LiveChannelDaoImpl
import io.vod.neun.RecentAddedQueryCallable
import io.vod.neun.RecentEpgDescQueryCallable
import io.vod.neun.RecentEpgQueryCallable
import io.vod.neun.SqlStatementFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Each query is filtered by connectionModel.uid, so results only cover the connection this builder
 * was created with. The suppression covers the casts of the CoroutinesRoom.execute results to
 * typed lists.
 */
@Suppress("UNCHECKED_CAST")
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun getRandom(
        limit: Int,
        isCatchup: Boolean,
        onDbOperation: (List<LiveChannelModel>?) -> Unit
    ) {
        scope.launch {
            val localLiveDao = psDatabase.liveDao() as LiveChannelDaoImpl
            // Placeholder 1 is connectionId and is not bound in this method, which binds 2 and 3.
            // The count passed here must equal the number of ? in the SQL. RANDOM() gives a
            // different order on each call.
            val _statement = SqlStatementFactory.create(localLiveDao, "SELECT * FROM LiveChannelModel WHERE connectionId = ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) ORDER BY RANDOM() LIMIT ?", 3, 1, connectionModel.uid)
            var _argIndex = 2
            // 1 keeps only tv_archive = '1'. 0 keeps '1' or '0', so rows with any other tv_archive
            // value are dropped either way.
            val _tmp = if (isCatchup) 1 else 0
            _statement.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            // In SQLite a negative LIMIT returns every row, and 0 returns an empty list.
            _statement.bindLong(_argIndex, limit.toLong())
            val _cancellation09 = DBUtil.createCancellationSignal()
            // If the coroutine is cancelled, the cancellation signal aborts the query. If execute
            // throws, onDbOperation is never called.
            val list09 = CoroutinesRoom.execute(
                localLiveDao.database, false, _cancellation09,
                ChannelQueryCallable(
                    localLiveDao,
                    _statement
                )
            ) as List<LiveChannelModel>
            launchOnMain { onDbOperation(list09) }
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
            val localLiveDao = psDatabase.liveDao() as LiveChannelDaoImpl
            // SQLite's LIKE ignores ASCII case, so names containing "XXX" or "Adult" are also
            // excluded.
            val _statement = SqlStatementFactory.create(localLiveDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 5, 1, connectionModel.uid)
            var _argIndex = 2
            val _tmp = if (isCatchup) 1 else 0
            _statement.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            // isExcludeHidden = true keeps only hidden = 0. False accepts hidden 0 or 1.
            val _tmp2 = if (isExcludeHidden) 1 else 0
            _statement.bindLong(_argIndex, _tmp2.toLong())
            _argIndex = 4
            // showHiddenChannel controls channel_archive, not hidden. True accepts 0 or 1, and
            // false keeps only channel_archive = 0.
            val _tmp3 = if (showHiddenChannel) 1 else 0
            _statement.bindLong(_argIndex, _tmp3.toLong())
            _argIndex = 5
            _statement.bindLong(_argIndex, limit.toLong())
            val _cancellation10 = DBUtil.createCancellationSignal()
            val list10 = CoroutinesRoom.execute(
                localLiveDao.database, false, _cancellation10,
                RecentAddedQueryCallable(
                    localLiveDao,
                    _statement
                )
            ) as List<LiveChannelModel>
            launchOnMain { onDbOperation(list10) }
        }
    }

    fun getRecentlyAddedEPG(
        limit: Int,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgModel>?) -> Unit
    ) {
        scope.launch {
            val localLiveDao = psDatabase.liveDao() as LiveChannelDaoImpl
            // SQL NULL never passes the != comparisons, so NULL, the text 'null' and '' are all
            // excluded. Placeholders 2 to 4 are hidden, channel_archive and limit, with no
            // tv_archive filter.
            val _statement = SqlStatementFactory.create(localLiveDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 4, 1, connectionModel.uid)
            var _argIndex = 2
            val _tmp = if (isExcludeHidden) 1 else 0
            _statement.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            val _tmp2 = if (showHiddenChannel) 1 else 0
            _statement.bindLong(_argIndex, _tmp2.toLong())
            _argIndex = 4
            _statement.bindLong(_argIndex, limit.toLong())
            val _cancellation12 = DBUtil.createCancellationSignal()
            val list12 = CoroutinesRoom.execute(
                localLiveDao.database, false, _cancellation12,
                RecentEpgQueryCallable(
                    localLiveDao,
                    _statement
                )
            ) as List<LiveChannelWithEpgModel>
            launchOnMain { onDbOperation(list12) }
        }
    }

    fun getRecentlyAddedEPGDesc(
        limit: Int,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (List<LiveChannelWithEpgDescModel>?) -> Unit
    ) {
        scope.launch {
            val localLiveDao = psDatabase.liveDao() as LiveChannelDaoImpl
            // This uses the same SQL as getRecentlyAddedEPG. Only the callable and the result
            // model differ.
            val _statement = SqlStatementFactory.create(localLiveDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 4, 1, connectionModel.uid)
            var _argIndex = 2
            val _tmp = if (isExcludeHidden) 1 else 0
            _statement.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 3
            val _tmp2 = if (showHiddenChannel) 1 else 0
            _statement.bindLong(_argIndex, _tmp2.toLong())
            _argIndex = 4
            _statement.bindLong(_argIndex, limit.toLong())
            val _cancellation13 = DBUtil.createCancellationSignal()
            val list13 = CoroutinesRoom.execute(
                localLiveDao.database, false, _cancellation13,
                RecentEpgDescQueryCallable(
                    localLiveDao,
                    _statement
                )
            ) as List<LiveChannelWithEpgDescModel>
            launchOnMain { onDbOperation(list13) }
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
        // The callback runs on the calling thread before this method returns. Calling this from
        // the main thread blocks it for the whole query.
        runBlocking {
            val localLiveDao = psDatabase.liveDao() as LiveChannelDaoImpl
            val _statement = SqlStatementFactory.create(localLiveDao, "SELECT * From LiveChannelModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY added DESC LIMIT ?", 5, 1, connectionModel.uid)
            // Placeholder order must match the SQL: 2 is tv_archive, 3 is hidden, 4 is
            // channel_archive and 5 is LIMIT.
            _statement.bindLong(2, (if (isCatchup) 1 else 0).toLong())
            _statement.bindLong(3, (if (isExcludeHidden) 1 else 0).toLong())
            _statement.bindLong(4, (if (showHiddenChannel) 1 else 0).toLong())
            _statement.bindLong(5, limit.toLong())
            val list = CoroutinesRoom.execute(
                localLiveDao.database, false, DBUtil.createCancellationSignal(),
                RecentAddedQueryCallable(
                    localLiveDao,
                    _statement
                )
            ) as List<LiveChannelModel>
            onDbOperation(list)
        }
    }

}
