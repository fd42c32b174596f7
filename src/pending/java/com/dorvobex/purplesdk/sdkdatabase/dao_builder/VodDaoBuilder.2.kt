package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.vod.neun.FavoriteCountCallable
import io.vod.neun.MovieByNameCallable
import io.vod.neun.VodModelDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs favourite counts, keyword searches and movie lookups on the database
// coroutine scope and hands the results back on the main thread.
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun getFavoriteCount(
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val profile = getActivatedUserProfile()

            // The cleaned rating list is built here but the count query below does not use it.
            val age_rating = profile?.age_rating?.takeIf { it.isNotBlank() }?.let { age ->
                val words = age.split(",")
                words.map { it.trim() }.filter { it.isNotEmpty() }.joinToString(separator = ",")
            }

            val dao = psDatabase.vodModelDao
            val connectionId = connectionModel.uid
            val profileId = profile?.profile_id
            val profileUId = profile?.uId ?: 0L
            val isKids = profile != null && profile.is_kids_profile
            val rating = profile?.selected_certificate ?: ""

            // Favourites of the active profile, optionally limited to the selected
            // certificate (kids profiles) and to visible items.
            val vodDao = dao as VodModelDaoImpl
            // The argument count 9 must equal the number of '?' placeholders in the SQL.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) From VodModel WHERE connectionId = ? AND favourite = '1' AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                9
            )
            statement.bindLong(1, connectionId)
            // The SQL uses the profile id three times, so it is bound to slots 2, 3 and 4. A null
            // id makes the first branch false and the second true, so the match falls back to
            // profileUId.
            if (profileId == null) statement.bindNull(2) else statement.bindString(2, profileId)
            if (profileId == null) statement.bindNull(3) else statement.bindString(3, profileId)
            if (profileId == null) statement.bindNull(4) else statement.bindString(4, profileId)
            // Without a profile this is 0, which the query uses as the profileUId to match.
            statement.bindLong(5, profileUId)
            // 0 turns off the certificate filter; only kids profiles restrict by rating.
            statement.bindLong(6, if (isKids) 1L else 0L)
            // The rating fills both slot 7 and slot 8. The value 'UNKNOWN' also matches rows whose
            // certification_country is empty.
            statement.bindString(7, rating)
            statement.bindString(8, rating)
            // 1 keeps only rows with hidden = 0; 0 accepts hidden values 0 and 1.
            statement.bindLong(9, if (isExcludeHidden) 1L else 0L)

            CoroutinesRoom.execute(
                vodDao.db, false, createCancellationSignal(), FavoriteCountCallable(vodDao, statement)
            ).also { count ->
                launchOnMain { onDbOperation(count) }
            }
        }
    }

    fun getFavoriteVodCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            psDatabase.vodModelDao.countFavouriteModels(
                connectionId = connectionModel.uid,
                likeCat = "%$genreName%",
                like = "%$searchQuery%",
                is_exclude_hidden = isExcludeHidden
            ).also { count ->
                launchOnMain { onDbOperation(count) }
            }
        }
    }

    fun getKeyword(searchQuery: String, limit: Int, onDbOperation: (List<VodKeywordFts>) -> Unit) {
        scope.launch {

            psDatabase.vodModelDao.getKeywordsLimited(
                connectionId = connectionModel.uid, query = "%$searchQuery%", limit = limit
            ).also { keywords ->
                launchOnMain { onDbOperation(keywords) }
            }

        }
    }

    fun getKeywordPaged(
        page: Int, itemPerPage: Int, searchQuery: String, onDbOperation: (List<VodKeywordFts>) -> Unit
    ) {
        scope.launch {

            // Pages start at zero, so page 2 with 20 items per page starts at row 40.
            psDatabase.vodModelDao.getKeywordsPage(
                connectionId = connectionModel.uid,
                query = "%$searchQuery%",
                limit = itemPerPage,
                startIndex = page * itemPerPage
            ).also { keywords ->
                launchOnMain { onDbOperation(keywords) }
            }

        }
    }

    fun getMovieByName(name: String, onDbOperation: (VodModel) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodModelDao
            val connectionId = connectionModel.uid

            val vodDao = dao as VodModelDaoImpl
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ?",
                2
            )
            statement.bindLong(1, connectionId)
            if (name == null) statement.bindNull(2) else statement.bindString(2, name)

            CoroutinesRoom.execute(
                vodDao.db, false, createCancellationSignal(), MovieByNameCallable(vodDao, statement)
            ).also { movie ->
                launchOnMain { onDbOperation(movie) }
            }

        }
    }
}
