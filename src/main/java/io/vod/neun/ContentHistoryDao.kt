package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel

/**
 * The watch history (table ContentHistoryModel). A profile's rows are found by profileId when one is
 * given, else by profileUId.
 */
interface ContentHistoryDao {
    suspend fun getAllHistory(connectionId: Long, profileId: String?, profileUId: Long): List<ContentHistoryModel>

    suspend fun getHistoryBySeriesId(connectionId: Long, profileId: String?, profileUId: Long, contentId: String, contentType: String): ContentHistoryModel?

    /** As getHistoryBySeriesId, the entry watched last. */
    suspend fun getHistoryBySeriesIdAndLastWatched(connectionId: Long, profileId: String?, profileUId: Long, contentId: String, contentType: String): ContentHistoryModel?

    suspend fun getHistoryByMovieId(connectionId: Long, profileId: String?, profileUId: Long, contentId: String): ContentHistoryModel?

    suspend fun getHistoryByEpisodeId(connectionId: Long, profileId: String?, profileUId: Long, episode: String): ContentHistoryModel?

    /** The content ids in the profile's history of one content type. */
    suspend fun getHistoryIds(connectionId: Long, profileId: String?, profileUId: Long, type: String): List<String>

    suspend fun getLastPlayedLiveTv(connectionId: Long, profileId: String?, profileUId: Long, type: String): ContentHistoryModel?

    /** The profile's history of one content type, last watched first. */
    suspend fun getRecentlyWatched(connectionId: Long, profileUId: Long, profileId: String?, type: String): List<ContentHistoryModel>

    suspend fun getSeriesHistory(connectionId: Long, profileId: String, seriesId: String, profileUId: Long): List<ContentHistoryModel>

    suspend fun insert(history: ContentHistoryModel)

    /** Runs on the caller's thread. typeOfRequest is not matched: the episode column holds the episode's own id. */
    fun isEpisodeWatched(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        seriesId: String,
        contentType: String,
        typeOfRequest: String?,
        episode: String?,
    ): Boolean

    /** Runs on the caller's thread. */
    fun isSeasonWatched(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        seriesId: String,
        contentType: String,
        seasonNumber: String?,
    ): Boolean

    /**
     * The profile's favourites of one content type (table CloudMediaFavouriteModel, which keys them by
     * playlist and profile uid only, so profileId is not matched).
     */
    suspend fun getFavourites(userUid: Long, profileId: String?, contentType: String, uId: Long?): List<CloudMediaFavouriteModel>

    /** Deletes the profile's entry (mediaId: the profile's cloud id, as MediaItem names it) with the given cloud history id. */
    suspend fun removeByUidAndMedia(uid: Long, mediaId: String?, historyId: String)

    /** Stores the entries not stored yet (HistoryQueries.assignPlaylist), tagged with playlistId. */
    suspend fun insertHistories(histories: List<ContentHistoryModel>, playlistId: String?, mediaId: String?, uid: Long)
}
