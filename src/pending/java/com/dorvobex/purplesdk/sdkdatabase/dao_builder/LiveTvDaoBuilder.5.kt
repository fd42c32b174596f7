package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.util.DBUtil
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.vod.neun.CatchupCountCallable
import io.vod.neun.CategoryCatchupCountCallable
import io.vod.neun.EpgCountCallable
import io.vod.neun.EpgFavouriteCountCallable
import io.vod.neun.FavouriteCatchupCountCallable
import io.vod.neun.FavouriteCountCallable
import io.vod.neun.LiveChannelDaoImpl
import io.vod.neun.QueryHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Each function runs a count query for the current connection and reports the
// result back on the main thread through the given callback.
class LiveTvDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortCountCatchup}",
    )
    fun getTotalCatchupChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            // The cast exposes the DAO's database field used below; any other LiveChannelDao
            // implementation fails here with ClassCastException.
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND tv_archive = '1'",
                1, 1, connectionModel.uid,
            )
            val cancellationSignal = DBUtil.createCancellationSignal()
            // The query runs outside a transaction because it is a single read. Cancelling the
            // launched coroutine also cancels the query through the signal.
            val count: Long = CoroutinesRoom.execute(
                liveChannelDao.database, false, cancellationSignal,
                CatchupCountCallable(liveChannelDao, query),
            )
            // The count is already computed when this is posted, so the callback always gets the
            // finished value on the main thread.
            launchOnMain {
                onDbOperation(count)
            }
        }
    }

    @Deprecated(
        "Deprecated after v-1.1.99 : Use {@link #searchAndSortCategoryCatchup} - category listing with total count of channels in 'channel_count_per_group' field",
    )
    /**
     * The count is limited to this connection's rows, so channels of the same category under
     * another connection are not included.
     */
    fun getTotalCatchupChannelsForCategory(category_id: String, onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            val query = QueryHelper.acquireLongQuery(
                liveChannelDao,
                "SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND tv_archive = '1' AND category_id = ?",
                2, 1, connectionModel.uid,
            )
            // Index 2 is the category_id placeholder; the connection id fills the first one.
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

    fun getTotalEPGChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // This skips rows whose epg_channel_id is the text 'null' or empty. A SQL NULL fails
            // both comparisons too, so it is skipped. Example: 'abc', '', 'null' and NULL count as
            // 1.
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

    fun getTotalEPGFavouriteChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // This uses the same EPG filter as getTotalEPGChannels, narrowed to favourites; a row
            // must pass every test to be counted.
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
    fun getTotalFavouriteCatchupChannels(onDbOperation: (Long) -> Unit) {
        scope.launch {
            val liveChannelDao = psDatabase.liveChannelDao() as LiveChannelDaoImpl
            // tv_archive and favourite are both compared with the text '1'. A channel that is only
            // a favourite, or only has an archive, is not counted.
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
                FavouriteCountCallable(liveChannelDao, query),
            )
            launchOnMain {
                onDbOperation(count)
            }
        }
    }

}
