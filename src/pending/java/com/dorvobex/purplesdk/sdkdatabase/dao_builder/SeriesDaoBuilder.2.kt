package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import io.vod.neun.RandomKeywordCallable
import io.vod.neun.RandomSeriesCallable
import io.vod.neun.SeriesDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SeriesDaoBuilder(private val scope: CoroutineScope, private val psDatabase: PSDatabase, private val connectionModel: ConnectionInfoModel) {
    fun getFavoriteSeriesCount(searchQuery: String, genreName: String, isExcludeHidden: Boolean, onDbOperation: (Long) -> Unit) {
        scope.launch {
            val count = psDatabase.seriesDao().getFavoriteSeriesCount(
                connectionModel.uid,
                "%$genreName%",
                "%$searchQuery%",
                isExcludeHidden
            )
            // The count is read in scope's coroutine, but the callback always runs on the main
            // thread.
            launchOnMain { onDbOperation(count) }
        }
    }

    fun getKeyword(searchQuery: String, limit: Int, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        scope.launch {
            val dashboardItems =
                psDatabase.seriesDao().searchKeywordsLimited(connectionModel.uid, "%$searchQuery%", limit)
            launchOnMain { onDbOperation(dashboardItems) }
        }
    }

    fun getKeywordPaged(page: Int, itemPerPage: Int, searchQuery: String, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        scope.launch {
            val dashboardItems =
                psDatabase.seriesDao().searchSeriesKeywords(connectionModel.uid, "%$searchQuery%", itemPerPage, itemPerPage * page)
            launchOnMain { onDbOperation(dashboardItems) }
        }
    }

    fun getRandomKeyword(limit: Int, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        scope.launch {
            // The cast exposes the database handle that CoroutinesRoom.execute needs, and throws
            // if seriesDao() returns another implementation.
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The argument count passed to acquire must equal the number of ? placeholders.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesKeywordFts WHERE connectionId = ? ORDER BY RANDOM() LIMIT ?",
                2
            )
            query.bindLong(1, connectionModel.uid)
            query.bindLong(2, limit.toLong())
            // The signal lets Room stop the query when the coroutine is cancelled.
            val signal = DBUtil.createCancellationSignal()
            val dashboardItems =
                CoroutinesRoom.execute(seriesDao.database, false, signal, RandomKeywordCallable(seriesDao, query))
            launchOnMain { onDbOperation(dashboardItems) }
        }
    }

    fun getRandomSeries(limit: Int, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()

            val allowedCertificates = activeProfile?.age_rating?.takeIf { it.isNotBlank() }?.let { ageRating ->
                ageRating.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .joinToString(",")
            }

            val seriesDao = psDatabase.seriesDao()
            val connectionId = connectionModel.uid
            val profileId = activeProfile?.profile_id
            val profileUId = activeProfile?.uId ?: 0L
            val isKidsProfile = activeProfile?.is_kids_profile == true
            val kidsTargetCertificate = activeProfile?.selected_certificate ?: ""

            // Random series of the profile (by id, else by uid); kids profiles only see the selected certificate
            val seriesDaoImpl = seriesDao as SeriesDaoImpl
            // Each ? binds on its own, so profileId fills slots 2-4 and kidsTargetCertificate
            // fills 7-8. Slot 6 set to 0 turns off the certificate filter, and 'UNKNOWN' also
            // matches an empty certification_country.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesModel WHERE connectionId = ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY RANDOM() LIMIT ?",
                9
            )
            query.bindLong(1, connectionId)
            if (profileId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, profileId)
            }
            if (profileId == null) {
                query.bindNull(3)
            } else {
                query.bindString(3, profileId)
            }
            if (profileId == null) {
                query.bindNull(4)
            } else {
                query.bindString(4, profileId)
            }
            // Only compared when profileId is null; 0 stands in when there is no active profile.
            query.bindLong(5, profileUId)
            // Non-kids profiles bind 0, so every certificate passes.
            query.bindLong(6, if (isKidsProfile) 1L else 0L)
            query.bindString(7, kidsTargetCertificate)
            query.bindString(8, kidsTargetCertificate)
            query.bindLong(9, limit.toLong())
            val signal = DBUtil.createCancellationSignal()
            val dashboardItems =
                CoroutinesRoom.execute(seriesDaoImpl.database, false, signal, RandomSeriesCallable(seriesDaoImpl, query))
            launchOnMain { onDbOperation(dashboardItems) }
        }
    }

}
