/*
 * Keeps Room watch-history rows in step with incoming ContentHistoryModel values. syncHistory
 * finds the saved row for one entry's connection, content, type, profile and season/episode, then
 * either inserts the entry or updates that row with the new progress fields. assignPlaylist loads,
 * in one query, the saved rows whose keys fall in a batch's id lists. It then walks the batch,
 * writing back each matched row and inserting each unmatched entry tagged with the playlist. Reads
 * run without a transaction, and each write is its own transactional call.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.newStringBuilder

object HistoryQueries {

    /**
     * Returns the insert callable's result when no row matches, or the update callable's result
     * widened to Long when one does.
     */
    @JvmStatic
    suspend fun syncHistory(
        dao: ContentHistoryDao,
        history: ContentHistoryModel
    ): Long {
        val profileId = history.profileId
        val contentId = history.contentId
        val connectionId = history.connectionId
        val contentType = history.contentType
        val season = history.season
        val episode = history.episode
        val profileUId = history.profileUId
        // The cast requires the dao to be ContentHistoryDaoImpl; any other implementation throws
        // ClassCastException here.
        val daoImpl = dao as ContentHistoryDaoImpl
        // With a non-null profileId, rows match on profileId; with a null one, the profileUId
        // branch applies. AND binds tighter than OR, so a null season or episode matches only rows
        // where that column is null, since season = NULL is never true. A non-null value matches
        // by equality. Example: profileId p1, season null, episode 3 selects p1's rows with no
        // season and episode 3.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND contentId = ? AND contentType = ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? IS NULL AND season IS NULL OR season = ?) AND (? IS NULL AND episode IS NULL OR episode = ?)",
            11
        )
        // Slot order follows the ? order in the SQL: slots 4 to 6 all carry profileId, 8 and 9 the
        // season, and 10 and 11 the episode.
        query.bindLong(1, connectionId)
        if (contentId == null) query.bindNull(2) else query.bindString(2, contentId)
        if (contentType == null) query.bindNull(3) else query.bindString(3, contentType)
        if (profileId == null) query.bindNull(4) else query.bindString(4, profileId)
        if (profileId == null) query.bindNull(5) else query.bindString(5, profileId)
        if (profileId == null) query.bindNull(6) else query.bindString(6, profileId)
        query.bindLong(7, profileUId)
        if (season == null) query.bindNull(8) else query.bindString(8, season)
        if (season == null) query.bindNull(9) else query.bindString(9, season)
        if (episode == null) query.bindNull(10) else query.bindString(10, episode)
        if (episode == null) query.bindNull(11) else query.bindString(11, episode)
        val stored: ContentHistoryModel? = CoroutinesRoom.execute(
            daoImpl.db,
            false,
            createCancellationSignal(),
            FindHistoryCallable(daoImpl, query)
        )
        return if (stored == null) {
            CoroutinesRoom.execute(daoImpl.db, true, InsertHistoryCallable(daoImpl, history))
        } else {
            // Only the listed fields take the incoming values. connectionId, contentId,
            // contentType and unlisted fields such as playlistId keep their stored values.
            val historyUpdate = stored.copy(
                lastWatchTime = history.lastWatchTime,
                profileId = history.profileId,
                progress = history.progress,
                timeStampAt = history.timeStampAt,
                historyId = history.historyId,
                season = history.season,
                episode = history.episode,
                skipTime = history.skipTime,
                profileUId = history.profileUId
            )
            CoroutinesRoom.execute(daoImpl.db, true, UpdateHistoryCallable(daoImpl, historyUpdate)).toLong()
        }
    }


    /**
     * Inserts each entry of histories that has no saved match, tagged with playlistId.
     */
    @JvmStatic
    suspend fun assignPlaylist(
        dao: ContentHistoryDao,
        histories: List<ContentHistoryModel>,
        playlistId: String
    ) {
        // The fallback values keep every IN list at one placeholder or more. An empty list gives
        // 7 + 1 + 1 + 1 + 1 = 11 placeholders; two entries with ids give 15.
        val connectionIds = histories.map { it.connectionId }.ifEmpty { listOf(-1L) }
        val contentIds: List<String?> = histories.mapNotNull { it.contentId }.ifEmpty { listOf("") }
        val profileIds: List<String?> = histories.mapNotNull { it.profileId }.ifEmpty { listOf("") }
        val profileUIds = histories.map { it.profileUId }.ifEmpty { listOf(0L) }

        // ifEmpty above leaves every list with at least one element, so these four flags are false
        // and each "? = 1" shortcut is bound 0.
        val isConnectionIdsEmpty = connectionIds.isEmpty()
        val isContentIdsEmpty = contentIds.isEmpty()
        val isProfileIdsEmpty = profileIds.isEmpty()
        val isProfileUIdsEmpty = profileUIds.isEmpty()
        // mapNotNull drops nulls, so neither list holds null; these flags are false and the "IS
        // NULL AND ?" branches are bound 0.
        val isContentIdNull = contentIds.contains(null)
        val isProfileIdNull = profileIds.contains(null)

        val daoImpl = dao as ContentHistoryDaoImpl
        val builder = newStringBuilder()
        builder.append("\n")
        builder.append("    SELECT * FROM ContentHistoryModel ")
        builder.append("\n")
        builder.append("    WHERE ")
        // Each key group reads "flag = 1 OR column IN (ids)", with the flag placeholder before its
        // ids, so the binding order below must follow this append order.
        builder.append("\n", "        (", "?", " = 1 OR connectionId IN (")
        appendPlaceholders(builder, connectionIds.size)
        builder.append(")) ")
        builder.append("\n")
        builder.append("        AND (")
        builder.append("\n")
        builder.append("            ", "?", " = 1 ", "\n")
        builder.append("            OR contentId IN (")
        appendPlaceholders(builder, contentIds.size)
        builder.append(") ")
        builder.append("\n")
        builder.append("            OR (contentId IS NULL AND ", "?", ")", "\n")
        builder.append("        ) ", "\n", "        AND (", "\n")
        builder.append("            ", "?", " = 1 ", "\n")
        builder.append("            OR profileId IN (")
        appendPlaceholders(builder, profileIds.size)
        builder.append(") ")
        builder.append("\n")
        builder.append("            OR (profileId IS NULL AND ", "?", ")", "\n")
        builder.append("        )", "\n", "        AND (", "\n")
        builder.append("            ", "?", " = 1 ", "\n")
        builder.append("            OR profileUId IN (")
        appendPlaceholders(builder, profileUIds.size)
        builder.append(") ")
        builder.append("\n")
        builder.append("            OR (profileUId IS NULL AND ", "?", ")", "\n")
        val sql = builder.append("        )").append("\n").append("    ").toString()

        // seven flag placeholders plus one per id in each list
        val query = RoomSQLiteQuery.acquire(
            sql,
            7 + connectionIds.size + contentIds.size + profileIds.size + profileUIds.size
        )
        // index walks the placeholders in SQL order: connection flag, connection ids, content
        // flag, content ids, content-null flag, profile flag, profile ids, profile-null flag,
        // profileUId flag, profileUId ids, then the profileUId-null flag.
        var index = 1
        query.bindLong(index++, if (isConnectionIdsEmpty) 1L else 0L)
        for (connectionId in connectionIds) {
            query.bindLong(index++, connectionId)
        }
        query.bindLong(index++, if (isContentIdsEmpty) 1L else 0L)
        for (contentId in contentIds) {
            // index advances after either branch, so a null id still takes its own slot.
            if (contentId == null) query.bindNull(index) else query.bindString(index, contentId)
            index++
        }
        query.bindLong(index++, if (isContentIdNull) 1L else 0L)
        query.bindLong(index++, if (isProfileIdsEmpty) 1L else 0L)
        for (profileId in profileIds) {
            if (profileId == null) query.bindNull(index) else query.bindString(index, profileId)
            index++
        }
        query.bindLong(index++, if (isProfileIdNull) 1L else 0L)
        query.bindLong(index++, if (isProfileUIdsEmpty) 1L else 0L)
        for (profileUId in profileUIds) {
            query.bindLong(index++, profileUId)
        }
        // The last slot is the profileUId IS NULL flag, bound 0, and index is not advanced because
        // no slot follows. Example: one entry with both ids fills slots 1 to 11 and ends here.
        query.bindLong(index, 0L)

        // Each column is filtered on its own, so the result can pair one entry's connection with
        // another entry's content. The find below narrows this to an exact four-key match.
        val existingHistory: List<ContentHistoryModel>? = CoroutinesRoom.execute(
            daoImpl.db,
            false,
            createCancellationSignal(),
            FindHistoryListCallable(daoImpl, query)
        )

        // existingHistory is fetched once and not refreshed, so two entries in histories with the same
        // keys are both inserted.
        for (contentHistory in histories) {
            val profileId = contentHistory.profileId
            val profileUId = contentHistory.profileUId
            val contentId = contentHistory.contentId
            val connectionId = contentHistory.connectionId
            // Entries without a contentId are neither updated nor inserted.
            if (contentId == null) {
                continue
            }
            var currentContentHistory: ContentHistoryModel? = existingHistory?.find {
                it.connectionId == connectionId &&
                        it.contentId == contentId &&
                        it.profileId == profileId &&
                        it.profileUId == profileUId
            }
            // a saved entry is written back with its own values; a new one gets the playlist and is inserted
            if (currentContentHistory != null) {
                val historyUpdate = currentContentHistory.copy(
                    connectionId = currentContentHistory.connectionId,
                    profileId = currentContentHistory.profileId,
                    playlistId = currentContentHistory.playlistId,
                    contentId = currentContentHistory.contentId,
                    contentType = currentContentHistory.contentType,
                    contentUrl = currentContentHistory.contentUrl,
                    skipTime = currentContentHistory.skipTime,
                    progress = currentContentHistory.progress,
                    timeStampAt = currentContentHistory.timeStampAt,
                    historyId = currentContentHistory.historyId,
                    season = currentContentHistory.season,
                    episode = currentContentHistory.episode
                )
                CoroutinesRoom.execute(daoImpl.db, true, UpdateHistoryCallable(daoImpl, historyUpdate))
            } else {
                // This sets playlistId on the caller's own model before inserting it, so the
                // passed-in object keeps the new value.
                contentHistory.playlistId = playlistId
                CoroutinesRoom.execute(daoImpl.db, true, InsertHistoryCallable(daoImpl, contentHistory))
            }
        }
    }

}
