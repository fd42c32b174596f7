package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.vod.neun.MovieByNameAndIdCallable
import io.vod.neun.MovieByNameAndYearCallable
import io.vod.neun.MovieListByNameCallable
import io.vod.neun.RandomKeywordCallable
import io.vod.neun.StreamIdCallable
import io.vod.neun.VodModelDaoImpl
import io.vod.neun.v6a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.room.CoroutinesRoom
import androidx.room.util.createCancellationSignal

/**
 * Every query here is limited to rows whose connectionId equals connectionModel.uid, so rows
 * stored for other connections are never returned.
 */
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    /** VOD Database Queries  */
    fun getMovieByNameAndId(name: String, id: String?, onDbOperation: (VodModel?) -> Unit) {
        scope.launch {
            // The unchecked cast throws ClassCastException if vodModelDao() returns any other
            // implementation.
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            val params = v6a.g(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ? AND tmdb_id =?",
                3
            )
            // Indexes start at 1 and follow the order of the ? marks: connectionId, name, tmdb_id.
            params.z1(1, connectionModel.uid.toLong())
            params.k1(2, name)
            if (id == null)
                params.U1(3)
            else
                params.k1(3, id)

            val vodModel: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                MovieByNameAndIdCallable(dao, params)
            ) as VodModel?
            launchOnMain { onDbOperation(vodModel) }
        }
    }

    fun getMovieByNameAndYear(name: String, year: String?, onDbOperation: (VodModel?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            val params = v6a.g(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ? AND year =?",
                3
            )
            params.z1(1, connectionModel.uid.toLong())
            params.k1(2, name)
            if (year == null)
                params.U1(3)
            else
                params.k1(3, year)

            val vodModel: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                MovieByNameAndYearCallable(dao, params)
            ) as VodModel?
            launchOnMain { onDbOperation(vodModel) }
        }
    }

    fun getMovieByStreamId(
        streamId: String, isExcludeHidden: Boolean,onDbOperation: (VodModel?) -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            // When isExcludeHidden is set only rows with hidden = 0 match, otherwise both states do
            val params = v6a.g(
                "SELECT * FROM VodModel WHERE connectionId = ? AND stream_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                3
            )
            params.z1(1, connectionModel.uid.toLong())
            params.k1(2, streamId)
            // SQLite has no boolean type, so the flag goes in as 1 or 0 for the CASE WHEN test.
            params.z1(3, if (isExcludeHidden) 1 else 0)

            val model: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                StreamIdCallable(dao, params)
            ) as VodModel?
            launchOnMain { onDbOperation(model) }
        }
    }

    // Blocks the calling thread instead of launching in scope
    fun getMovieByStreamIdScopeOff(
        streamId: String, isExcludeHidden: Boolean,onDbOperation: (VodModel?) -> Unit
    ) {
        // Called from the main thread, this holds that thread until the query finishes.
        runBlocking {
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            val params = v6a.g(
                "SELECT * FROM VodModel WHERE connectionId = ? AND stream_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                3
            )
            params.z1(1, connectionModel.uid.toLong())
            params.k1(2, streamId)
            params.z1(3, if (isExcludeHidden) 1 else 0)

            val model: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                StreamIdCallable(dao, params)
            ) as VodModel?
            launchOnMain { onDbOperation(model) }
        }
    }

    /**
     * Several rows can share a name, so all matches for this connection are returned.
     */
    fun getMovieListByName(name: String, onDbOperation: (List<VodModel>?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            val params = v6a.g(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ?",
                2
            )
            params.z1(1, connectionModel.uid.toLong())
            params.k1(2, name)
            val list: List<VodModel>? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                MovieListByNameCallable(dao, params)
            ) as List<VodModel>?
            launchOnMain { onDbOperation(list) }
        }
    }

    /** Keyword FTS Queries */
    fun getRandomKeyword(limit: Int, onDbOperation: (List<VodKeywordFts>?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodModelDao() as VodModelDaoImpl
            // ORDER BY RANDOM() shuffles every keyword of the connection before LIMIT applies, so
            // each call can return different rows.
            val params = v6a.g(
                "SELECT * FROM VodKeywordFts WHERE connectionId = ? ORDER BY RANDOM() LIMIT ?",
                2
            )
            params.z1(1, connectionModel.uid.toLong())
            // In SQLite a negative LIMIT means no limit, so a negative value returns all keywords
            // of the connection.
            params.z1(2, limit.toLong())
            val list: List<VodKeywordFts>? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                RandomKeywordCallable(dao, params)
            ) as List<VodKeywordFts>?
            launchOnMain { onDbOperation(list) }
        }
    }

  }
