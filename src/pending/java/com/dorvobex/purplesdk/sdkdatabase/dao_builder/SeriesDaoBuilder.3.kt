package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import io.vod.neun.SeriesByNameCallable
import io.vod.neun.SeriesByNameReleaseDateCallable
import io.vod.neun.SeriesDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads recently added series and looks up series by name and release date, running the
// work on the scope and delivering results to a callback.
class SeriesDaoBuilder(
    private val scope: CoroutineScope, private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    fun getRecentlyAdded(
        limit: Int, isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val categoryUids = activatedUserProfile?.age_rating

            // Trims entries and drops empty ones, so " 3, ,5 " becomes "3,5". A blank or null
            // rating gives null.
            val ids = categoryUids
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // With no active profile, 0, false and an empty rating are passed.
            val series: List<SeriesModel> = psDatabase.seriesDao().getNonAdultSeriesRecent(
                connectionId = connectionModel.uid,
                userConnectionUid = activatedUserProfile?.profile_id,
                profileUid = activatedUserProfile?.uId ?: 0,
                isKidsProfile = activatedUserProfile?.is_kids_profile ?: false,
                ageRating = activatedUserProfile?.selected_certificate ?: "",
                limit = limit,
                isExcludeHidden = isExcludeHidden
            )
            // Results reach the callback on the main thread.
            launchOnMain { onDbOperation.invoke(series) }
        }
    }

    fun getRecentlyAddedScopeOff(
        limit: Int, isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val categoryUids = activatedUserProfile?.age_rating

            val ids = categoryUids
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val series: List<SeriesModel> = psDatabase.seriesDao().getNonAdultSeriesRecent(
                connectionId = connectionModel.uid,
                userConnectionUid = activatedUserProfile?.profile_id,
                profileUid = activatedUserProfile?.uId ?: 0,
                isKidsProfile = activatedUserProfile?.is_kids_profile ?: false,
                ageRating = activatedUserProfile?.selected_certificate ?: "",
                limit = limit,
                isExcludeHidden = isExcludeHidden
            )
            // Unlike getRecentlyAdded, the callback runs on the scope's dispatcher rather than the
            // main thread, so callers must switch threads before touching UI.
            onDbOperation.invoke(series)
        }
    }

    fun getSeriesByName(name: String, onDbOperation: (SeriesModel?) -> Unit) {
        scope.launch {
            // Fails with ClassCastException unless seriesDao() returns a SeriesDaoImpl.
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The count passed to acquire must equal the number of ? placeholders.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesModel WHERE connectionId = ? AND name = ?", 2
            )
            // Limits matches to rows of this connection.
            statement.bindLong(1, connectionModel.uid)
            statement.bindString(2, name)
            // Cancelling the coroutine can abort the running query through this signal.
            val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
            // false runs the query outside a transaction. The result may be null.
            val series: SeriesModel? = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal, SeriesByNameCallable(seriesDao, statement)
            )
            launchOnMain { onDbOperation.invoke(series) }
        }
    }

    fun getSeriesByNameReleaseDate(
        name: String, releaseDate: String,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // Punctuation is stripped from both sides before the name is matched
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesModel WHERE connectionId = ? AND releaseDate = ? AND REPLACE(REPLACE(REPLACE(REPLACE(name, ',', ''), '.', ''), '-', ''), ':', '') LIKE '%' || REPLACE(REPLACE(REPLACE(REPLACE(?, ',', ''), '.', ''), '-', ''), ':', '') || '%'",
                3
            )
            statement.bindLong(1, connectionModel.uid)
            statement.bindString(2, releaseDate)
            // The name binds to the third placeholder, inside the LIKE pattern. Bind order must
            // follow placeholder order. The '%' wrapping makes it a substring match, so "Lost"
            // matches "Lost: Season 1".
            statement.bindString(3, name)
            val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
            val series: SeriesModel? = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal, SeriesByNameReleaseDateCallable(seriesDao, statement)
            )
            launchOnMain { onDbOperation.invoke(series) }
        }
    }

}
