package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.CountCallable
import io.vod.neun.LiveChannelCallable
import io.vod.neun.LiveChannelDao
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class LiveTvDaoBuilder {
    private lateinit var scope: CoroutineScope

    /**
     * Both properties must be set before any call, or the access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var psDatabase: PSDatabase
    internal lateinit var connectionModel: ConnectionInfoModel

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
            val liveDao = psDatabase.liveTvDao() as LiveChannelDao
            val profileId = connectionModel.uid
            val excludeHidden = if (isExcludeHidden) 1 else 0
            val showHidden = if (showHiddenChannel) 1 else 0
            val sortName = sortOption.name
            val catchUp = if (isCatchup) 1 else 0

            val sb = newStringBuilder()

            sb.append("SELECT * From LiveChannelModel WHERE connectionId = ")
            sb.append("?")
            sb.append(" AND stream_id IN (")
            val inSize = streamIds.size
            // There must be exactly one placeholder per stream id, because the bind loop advances
            // the index once per id.
            appendPlaceholders(sb, inSize)
            sb.append(") AND (CASE WHEN (")
            sb.append("?")
            sb.append(") THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (")
            sb.append("?")
            sb.append(") THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (")
            sb.append("?")
            // The flags are bound as 1 or 0. catchUp = 1 keeps only tv_archive '1', excludeHidden
            // = 1 keeps only hidden = 0, and showHidden = 0 keeps only channel_archive = 0.
            sb.append(") THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (")
            sb.append("?")
            // Each ORDER BY CASE is NULL unless the bound name matches its literal, so only one
            // key sorts. An enum name matching none of the four literals leaves the rows
            // unordered.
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
            // The statement holds inSize + 9 parameters: one connection id, one per stream id,
            // three flags, the sort name four times and the limit. For 3 stream ids that is 12.
            var ai = 1
            stmt.bindLong(ai, profileId); ai += 1
            for (sid in streamIds) {
                if (sid == null) stmt.bindNull(ai) else stmt.bindString(ai, sid)
                ai += 1
            }
            stmt.bindLong(ai, catchUp.toLong()); ai += 1
            stmt.bindLong(ai, excludeHidden.toLong()); ai += 1
            stmt.bindLong(ai, showHidden.toLong()); ai += 1
            stmt.bindString(ai, sortName); ai += 1
            stmt.bindString(ai, sortName); ai += 1
            stmt.bindString(ai, sortName); ai += 1
            stmt.bindString(ai, sortName); ai += 1
            // In SQLite a negative LIMIT returns every matching row.
            stmt.bindLong(ai, limit.toLong())

            val cancellationSignal = createCancellationSignal()

            val result = CoroutinesRoom.execute(
                liveDao.database,
                false,
                cancellationSignal,
                LiveChannelCallable(liveDao, stmt)
            )

            // The callback goes through launchOnMain instead of running on the query coroutine.
            launchOnMain { onDbOperation(result) }
        }
    }

    @Deprecated("Deprecated after v-1.1.99 : Use {@link #searchAndSortByCategoryCount}")
    fun getLiveTvByCategoryDateSortedCount(
        category_id: String,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val liveDao = psDatabase.liveTvDao() as LiveChannelDao
            val profileId = connectionModel.uid

            val sql =
                "SELECT COUNT(*) From LiveChannelModel WHERE category_id = ? AND connectionId = ?"
            val stmt = RoomSQLiteQuery.acquire(sql, 2).apply {
                bindString(1, category_id)
                bindLong(2, profileId)
            }
            val signal = createCancellationSignal()
            val result = CoroutinesRoom.execute(
                liveDao.database,
                false,
                signal,
                CountCallable(liveDao, stmt)
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun getLiveTvByStreamId(
        streamId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (LiveChannelModel) -> Unit
    ) {
        scope.launch {
            val liveDao = psDatabase.liveTvDao() as LiveChannelDao
            val profileId = connectionModel.uid
            val result = liveDao.getChannelByStreamId(profileId, streamId, isExcludeHidden, showHiddenChannel)
            launchOnMain { onDbOperation(result) }
        }
    }

    fun getLiveTvByStreamIdScopeOff(
        streamId: String,
        isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
        onDbOperation: (LiveChannelModel) -> Unit
    ) {
        // This blocks the calling thread until the lookup finishes. The callback is still handed
        // to launchOnMain, not called inline.
        runBlocking {
            val liveDao = psDatabase.liveTvDao() as LiveChannelDao
            val profileId = connectionModel.uid
            val result = liveDao.getChannelByStreamId(profileId, streamId, isExcludeHidden, showHiddenChannel)
            launchOnMain { onDbOperation(result) }
        }
    }
}
