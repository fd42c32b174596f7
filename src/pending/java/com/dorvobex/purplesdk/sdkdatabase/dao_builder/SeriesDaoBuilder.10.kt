package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.CategoryDaoImpl
import io.vod.neun.SearchSeriesIdByTmdbCallable
import io.vod.neun.SeriesDaoImpl
import io.vod.neun.UpdateCategoryHiddenCallable
import io.vod.neun.UpdateCategoryParentalControlCallable
import io.vod.neun.UpdateSeriesHiddenCallable
import io.vod.neun.UpdateSeriesParentalControlCallable
import io.vod.neun.UpdateSeriesTmdbLogoCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs series and category queries for one connection: every query is filtered by
 * connectionModel.uid, and each callback is posted to the main thread once the work finishes.
 */
class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun searchSeriesIDByTMDB(
        tmdbId: String,
        onDbOperation: (String) -> Unit
    ) {
        scope.launch {
            // The query runs directly on the generated DAO implementation.
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            val uid = connectionModel.uid
            val query = RoomSQLiteQuery.acquire(
                "SELECT series_id FROM SeriesModel WHERE connectionId =? AND tmdb_id = ?", 2
            )
            query.bindLong(1, uid)
            if (tmdbId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, tmdbId)
            }
            // The signal lets Room cancel the read if the launching coroutine is cancelled.
            val cancellationSignal = DBUtil.createCancellationSignal()
            // false runs the read without a transaction; the update calls below pass true so each
            // write runs in its own transaction.
            val seriesId = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal,
                SearchSeriesIdByTmdbCallable(seriesDao, query)
            )
            launchOnMain { onDbOperation(seriesId) }
        }
    }

    fun updateFavourite(
        seriesId: String,
        isFavourite: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            (psDatabase.seriesDao() as SeriesDaoImpl)
                .updateFavourite(seriesId, connectionModel.uid, isFavourite)
            launchOnMain { onDbOperation() }
        }
    }

    fun updateHidden(
        categoryId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val categoryDao = psDatabase.categoryDao() as CategoryDaoImpl
            // The category row and its series rows are written in two separate transactions; if
            // the second throws, the category change stays and the callback never runs.
            CoroutinesRoom.execute(
                categoryDao.db, true,
                UpdateCategoryHiddenCallable(
                    categoryDao, isHidden, connectionModel.uid, categoryId, PSStreamType.SERIES
                )
            )
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            CoroutinesRoom.execute(
                seriesDao.db, true,
                UpdateSeriesHiddenCallable(seriesDao, isHidden, connectionModel.uid, categoryId)
            )
            launchOnMain { onDbOperation() }
        }
    }

    fun updateParentalControl(
        categoryId: String,
        isParentalControlOn: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val categoryDao = psDatabase.categoryDao() as CategoryDaoImpl
            // Same order as updateHidden: category first, then its series rows, each in its own
            // transaction.
            CoroutinesRoom.execute(
                categoryDao.db, true,
                UpdateCategoryParentalControlCallable(
                    categoryDao, isParentalControlOn, connectionModel.uid, categoryId, PSStreamType.SERIES
                )
            )
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            CoroutinesRoom.execute(
                seriesDao.db, true,
                UpdateSeriesParentalControlCallable(
                    seriesDao, isParentalControlOn, connectionModel.uid, categoryId
                )
            )
            launchOnMain { onDbOperation() }
        }
    }

    fun updateTmdbLogo(
        uid: Long,
        tmdbLogo: String,
        onDbOperation: () -> Unit
    ) {

        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The uid parameter and connectionModel.uid are passed to the callable as separate
            // values.
            CoroutinesRoom.execute(
                seriesDao.db, true,
                UpdateSeriesTmdbLogoCallable(seriesDao, tmdbLogo, connectionModel.uid, uid)
            )
            launchOnMain { onDbOperation() }
        }
    }
}
