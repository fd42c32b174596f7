/*
 * Serves watch-history reads and writes on ContentHistoryModel, plus the profile's favourites and
 * playlist assignment. Most reads go through list or first: these build the statement with
 * SmallDaoSql.query and run it outside a transaction with a cancellation signal. Every profile
 * match uses PROFILE, which needs profileId, profileId, profileId and profileUId in that order, so
 * each query binds connectionId first, then those four, then its own values. isEpisodeWatched and
 * isSeasonWatched block the caller and count rows directly.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel

// The rows of a profile: by profileId when one is given, else by profileUId (as HistoryQueries matches them).
private const val PROFILE = "((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?))"

/** The ContentHistoryDao that PSDatabase builds (as ContentHistoryDao_Impl); Java reads its database field. */
open class ContentHistoryDaoImpl(@JvmField val db: RoomDatabase) : ContentHistoryDao {
    @JvmField
    val database: RoomDatabase = db

    /**
     * FindHistoryListCallable gets this DAO along with the statement and yields the rows as a
     * list.
     */
    private suspend fun list(sql: String, vararg args: Any?): List<ContentHistoryModel> =
        CoroutinesRoom.execute(db, false, createCancellationSignal(), FindHistoryListCallable(this, SmallDaoSql.query(sql, *args)))

    /**
     * Yields one model or null; every query handed to it ends in LIMIT 1.
     */
    private suspend fun first(sql: String, vararg args: Any?): ContentHistoryModel? =
        CoroutinesRoom.execute(db, false, createCancellationSignal(), FindHistoryCallable(this, SmallDaoSql.query(sql, *args)))

    /**
     * PROFILE traced: with profileId "p1" the first branch is true and the second false, so only
     * rows with profileId 'p1' match. With profileId null the first branch is false and the second
     * true, so rows whose profileUId equals the given value, say 7, match.
     */
    override suspend fun getAllHistory(connectionId: Long, profileId: String?, profileUId: Long): List<ContentHistoryModel> =
        list(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE",
            connectionId, profileId, profileId, profileId, profileUId
        )

    /**
     * Without ORDER BY, SQLite decides which of several matching rows LIMIT 1 returns. The
     * LastWatched variant orders by lastWatchTime DESC to get the newest.
     */
    override suspend fun getHistoryBySeriesId(connectionId: Long, profileId: String?, profileUId: Long, contentId: String, contentType: String): ContentHistoryModel? =
        first(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ? AND contentType = ? LIMIT 1",
            connectionId, profileId, profileId, profileId, profileUId, contentId, contentType
        )

    override suspend fun getHistoryBySeriesIdAndLastWatched(connectionId: Long, profileId: String?, profileUId: Long, contentId: String, contentType: String): ContentHistoryModel? =
        first(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ? AND contentType = ? ORDER BY lastWatchTime DESC LIMIT 1",
            connectionId, profileId, profileId, profileId, profileUId, contentId, contentType
        )

    /**
     * contentType is not matched, so any entry with this contentId can be returned, whatever its
     * type.
     */
    override suspend fun getHistoryByMovieId(connectionId: Long, profileId: String?, profileUId: Long, contentId: String): ContentHistoryModel? =
        first(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ? LIMIT 1",
            connectionId, profileId, profileId, profileId, profileUId, contentId
        )

    override suspend fun getHistoryByEpisodeId(connectionId: Long, profileId: String?, profileUId: Long, episode: String): ContentHistoryModel? =
        first(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND episode = ? LIMIT 1",
            connectionId, profileId, profileId, profileId, profileUId, episode
        )

    override suspend fun getHistoryIds(connectionId: Long, profileId: String?, profileUId: Long, type: String): List<String> {
        val statement = SmallDaoSql.query(
            "SELECT contentId FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentType = ?",
            connectionId, profileId, profileId, profileId, profileUId, type
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), StringListCallable(db, statement))
    }

    /**
     * Returns the newest row of whatever contentType is given, by lastWatchTime.
     */
    override suspend fun getLastPlayedLiveTv(connectionId: Long, profileId: String?, profileUId: Long, type: String): ContentHistoryModel? =
        first(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentType = ? ORDER BY lastWatchTime DESC LIMIT 1",
            connectionId, profileId, profileId, profileId, profileUId, type
        )

    override suspend fun getRecentlyWatched(connectionId: Long, profileUId: Long, profileId: String?, type: String): List<ContentHistoryModel> =
        list(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentType = ? ORDER BY lastWatchTime DESC",
            connectionId, profileId, profileId, profileId, profileUId, type
        )

    /**
     * Returns every row with contentId = seriesId, of any content type.
     */
    override suspend fun getSeriesHistory(connectionId: Long, profileId: String, seriesId: String, profileUId: Long): List<ContentHistoryModel> =
        list(
            "SELECT * FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ?",
            connectionId, profileId, profileId, profileId, profileUId, seriesId
        )

    override suspend fun insert(history: ContentHistoryModel) {
        // InsertHistoryCallable gets this DAO rather than the database and runs inside a
        // transaction.
        CoroutinesRoom.execute(db, true, InsertHistoryCallable(this, history))
    }

    override fun isEpisodeWatched(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        seriesId: String,
        contentType: String,
        typeOfRequest: String?,
        episode: String?,
    ): Boolean {
        // The eight placeholders take connectionId, the four of PROFILE, then seriesId,
        // contentType and episode.
        val statement = SmallDaoSql.query(
            "SELECT COUNT(*) FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ? AND contentType = ? AND episode = ?",
            connectionId, profileId, profileId, profileId, profileUId, seriesId, contentType, episode
        )
        // Room throws here if this blocking call runs inside a suspending transaction, where it
        // could deadlock waiting on the transaction thread.
        db.assertNotSuspendingTransaction()
        // CountCallable runs the COUNT on this thread; any count above zero means watched.
        return CountCallable(db, statement).call() > 0
    }

    override fun isSeasonWatched(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        seriesId: String,
        contentType: String,
        seasonNumber: String?,
    ): Boolean {
        // Same shape as isEpisodeWatched, matching the season column against seasonNumber.
        val statement = SmallDaoSql.query(
            "SELECT COUNT(*) FROM ContentHistoryModel WHERE connectionId = ? AND $PROFILE AND contentId = ? AND contentType = ? AND season = ?",
            connectionId, profileId, profileId, profileId, profileUId, seriesId, contentType, seasonNumber
        )
        db.assertNotSuspendingTransaction()
        return CountCallable(db, statement).call() > 0
    }

    /**
     * userUid is matched against playlistDBId and uId against profileUId, and the rows are read as
     * CloudMediaFavouriteModel entities.
     */
    override suspend fun getFavourites(userUid: Long, profileId: String?, contentType: String, uId: Long?): List<CloudMediaFavouriteModel> {
        val statement = SmallDaoSql.query(
            "SELECT * FROM CloudMediaFavouriteModel WHERE playlistDBId = ? AND content_type = ? AND profileUId = ?",
            userUid, contentType, uId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, CloudMediaFavouriteModel::class.java))
    }

    /**
     * uid matches connectionId and mediaId matches profileId directly, without PROFILE's
     * profileUId fallback.
     */
    override suspend fun removeByUidAndMedia(uid: Long, mediaId: String?, historyId: String) {
        CoroutinesRoom.execute(
            db, true,
            UpdateCallable(db, "DELETE FROM ContentHistoryModel WHERE connectionId = ? AND profileId = ? AND historyId = ?", uid, mediaId, historyId)
        )
    }

    override suspend fun insertHistories(histories: List<ContentHistoryModel>, playlistId: String?, mediaId: String?, uid: Long) {
        // Delegates to HistoryQueries.assignPlaylist with this DAO; a null playlistId is passed as
        // an empty string.
        HistoryQueries.assignPlaylist(this, histories, playlistId.orEmpty())
    }
}

class ContentHistoryDao_Impl(db: RoomDatabase) : ContentHistoryDaoImpl(db)
