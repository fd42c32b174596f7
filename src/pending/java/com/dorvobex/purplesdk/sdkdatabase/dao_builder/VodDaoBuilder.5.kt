package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.VodDaoImpl
import io.vod.neun.VodGenreGroupByIdsCallable
import io.vod.neun.VodGenreGroupCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds VOD database queries for the active profile and delivers their results on the main thread.
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    fun getVodContentCount(categoryId: String, searchQuery: String, genreName: String, isExcludeHidden: Boolean, onDbOperation: (Long) -> Unit){
        scope.launch {
            val selectedProfile = getActivatedUserProfile()
            // Search and genre are passed as %…% patterns, so empty input becomes %%. Without a
            // profile, the certificate is empty and the kids flag is false.
            val model = psDatabase.vodDao().getVodCount(connectionModel.uid, categoryId, selectedProfile?.selected_certificate?:"", "%$searchQuery%", "%$genreName%", selectedProfile?.is_kids_profile ?: false, isExcludeHidden = isExcludeHidden)
            // The query runs in scope, but the callback is always invoked on the main thread.
            launchOnMain {
                onDbOperation(model)
            }
        }
    }

    fun getVodGenreGroup(isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit){
        scope.launch {
            val selectedProfile = getActivatedUserProfile()
            // Normalises the profile's age rating list; the result is not used.
            selectedProfile?.age_rating?.takeIf { it.isNotBlank() }?.let {
                val list = mutableListOf<String>()
                it.split(",").forEach { i->
                    list.add(i.trim())
                }
                list.filter { it.isNotEmpty() }.joinToString(",")
            }
            // The cast exposes the DAO's database for CoroutinesRoom.execute. It throws
            // ClassCastException if vodDao() returns any other implementation.
            val dao = psDatabase.vodDao() as VodDaoImpl
            val profileId = selectedProfile?.profile_id
            // Without a profile, the uId falls back to 0 and the profileId placeholders are bound
            // as NULL.
            val profileUId = selectedProfile?.uId ?: 0L
            val isKidsProfile = if (selectedProfile?.is_kids_profile == true) 1 else 0
            val certificate = selectedProfile?.selected_certificate ?: ""
            val excludeHidden = if (isExcludeHidden) 1 else 0
            // The argument count must equal the nine placeholders in this SQL.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) GROUP BY genre",
                9
            )
            // Binds connection, hidden filter, profile and certification arguments in query order.
            statement.bindLong(1, connectionModel.uid)
            // A value of 1 keeps only rows with hidden = 0. A value of 0 accepts both hidden
            // states.
            statement.bindLong(2, excludeHidden.toLong())
            // profileId is bound three times, as NULL when there is no profile. Rows then match on
            // profileId when it is present, otherwise on profileUId.
            if (profileId == null) statement.bindNull(3) else statement.bindString(3, profileId)
            if (profileId == null) statement.bindNull(4) else statement.bindString(4, profileId)
            if (profileId == null) statement.bindNull(5) else statement.bindString(5, profileId)
            statement.bindLong(6, profileUId)
            // A value of 0 switches the certification filter off, so only kids profiles are
            // restricted by certification_country.
            statement.bindLong(7, isKidsProfile.toLong())
            // The certificate fills both certification placeholders. 'UNKNOWN' also matches rows
            // whose certification_country is empty.
            statement.bindString(8, certificate)
            statement.bindString(9, certificate)
            val signal: CancellationSignal? = createCancellationSignal()
            // This runs outside a transaction. The signal lets Room cancel the query when the
            // coroutine is cancelled.
            val model = CoroutinesRoom.execute(dao.database, false, signal, VodGenreGroupCallable(dao, statement))
            launchOnMain {
                onDbOperation(model)
            }
        }
    }

    fun getVodGenreGroupByPreIds(streamIds: List<String>, sortOption: PSSortOption, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit){
        scope.launch {
            val selectedProfile = getActivatedUserProfile()
            // Normalises the profile's age rating list; the result is not used.
            selectedProfile?.age_rating?.takeIf { it.isNotBlank() }?.let {
                val list = mutableListOf<String>()
                it.split(",").forEach { i->
                    list.add(i.trim())
                }
                list.filter { it.isNotEmpty() }.joinToString(",")
            }
            val dao = psDatabase.vodDao() as VodDaoImpl
            val profileId = selectedProfile?.profile_id
            val profileUId = selectedProfile?.uId ?: 0L
            val isKidsProfile = if (selectedProfile?.is_kids_profile == true) 1 else 0
            val certificate = selectedProfile?.selected_certificate ?: ""
            val excludeHidden = if (isExcludeHidden) 1 else 0
            val streamIdCount = streamIds.size
            val sortName = sortOption.name
            // The stream id filter is skipped when no ids are given.
            val builder = newStringBuilder()
            builder.append("SELECT * FROM VodModel WHERE connectionId = ")
            builder.append("?")
            builder.append(" AND (")
            builder.append("?")
            builder.append(" = 0 OR stream_id IN (")
            val inputSize = streamIds.size
            appendPlaceholders(builder, inputSize)
            builder.append(")) AND (CASE WHEN (")
            builder.append("?")
            builder.append(") THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((").append("?")
                .append(" IS NOT NULL AND profileId = ").append("?")
            builder.append(") OR (").append("?").append(" IS NULL AND profileUId = ").append("?")
            builder.append(")) AND (").append("?").append(" = 0 OR (((").append("?")
            builder.append(" = 'UNKNOWN' AND certification_country = '') OR certification_country = ").append("?")
                .append("))) GROUP BY genre ORDER BY CASE WHEN (").append("?")
            // Each CASE yields NULL unless the bound name equals its option, so only the selected
            // option's column orders the groups. A name that matches no case leaves the order
            // unspecified.
            builder.append(" == 'DEFAULT') THEN num END, CASE WHEN (").append("?")
                .append(" == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (").append("?")
            builder.append(" == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (").append("?")
                .append(" == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (").append("?")
            builder.append(" == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (").append("?")
                .append(" == 'AtoZ') THEN name END ASC, CASE WHEN (").append("?")
            val sql = builder.append(" == 'ZtoA') THEN name END DESC,CASE WHEN (").append("?")
                .append(" == 'RATING') THEN rating END DESC").toString()
            // The SQL has 18 fixed placeholders plus one per stream id: two before the ids, then
            // hidden flag, four profile, one kids flag, two certificate and eight sort. For
            // example, 3 ids give 21 arguments, and the last sort name binds at 21.
            val argCount = inputSize + 18
            val statement = RoomSQLiteQuery.acquire(sql, argCount)
            statement.bindLong(1, connectionModel.uid)
            // The id count is bound so that "? = 0" lets an empty list match every row instead of
            // filtering by stream_id.
            statement.bindLong(2, streamIdCount.toLong())
            var index = 3
            for (streamId in streamIds) {
                if (streamId == null) {
                    statement.bindNull(index)
                } else {
                    statement.bindString(index, streamId)
                }
                index++
            }
            // Everything after the id list is offset by inputSize. With an empty list, the hidden
            // flag lands at index 3.
            statement.bindLong(inputSize + 3, excludeHidden.toLong())
            if (profileId == null) statement.bindNull(inputSize + 4) else statement.bindString(inputSize + 4, profileId)
            if (profileId == null) statement.bindNull(inputSize + 5) else statement.bindString(inputSize + 5, profileId)
            if (profileId == null) statement.bindNull(inputSize + 6) else statement.bindString(inputSize + 6, profileId)
            statement.bindLong(inputSize + 7, profileUId)
            statement.bindLong(inputSize + 8, isKidsProfile.toLong())
            statement.bindString(inputSize + 9, certificate)
            statement.bindString(inputSize + 10, certificate)
            // The sort option name is bound once for each ORDER BY case.
            if (sortName == null) statement.bindNull(inputSize + 11) else statement.bindString(inputSize + 11, sortName)
            if (sortName == null) statement.bindNull(inputSize + 12) else statement.bindString(inputSize + 12, sortName)
            if (sortName == null) statement.bindNull(inputSize + 13) else statement.bindString(inputSize + 13, sortName)
            if (sortName == null) statement.bindNull(inputSize + 14) else statement.bindString(inputSize + 14, sortName)
            if (sortName == null) statement.bindNull(inputSize + 15) else statement.bindString(inputSize + 15, sortName)
            if (sortName == null) statement.bindNull(inputSize + 16) else statement.bindString(inputSize + 16, sortName)
            if (sortName == null) statement.bindNull(inputSize + 17) else statement.bindString(inputSize + 17, sortName)
            if (sortName == null) statement.bindNull(argCount) else statement.bindString(argCount, sortName)
            val signal: CancellationSignal? = createCancellationSignal()
            val model = CoroutinesRoom.execute(dao.database, false, signal, VodGenreGroupByIdsCallable(dao, statement))
            launchOnMain {
                onDbOperation(model)
            }
        }
    }
}
