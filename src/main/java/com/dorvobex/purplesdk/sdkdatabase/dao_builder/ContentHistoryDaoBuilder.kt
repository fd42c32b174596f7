/*
 * Wraps the content-history DAO from PSDatabase so callers receive watch-history query results
 * through callbacks rather than return values. Every query is scoped to the uid of the held
 * connectionModel, plus the profile id and profile uid passed in. Most methods launch a coroutine
 * in the injected scope, run one DAO call there, and hand the result to the callback through
 * launchOnMain. The two watched-status checks instead call the DAO and the callback directly on
 * the caller's thread. Nothing here orders the callbacks of separate calls relative to each other.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdknums.PSContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One instance serves one connection: connectionModel is fixed at construction, and its uid is
 * read again on each call and passed as the connection filter.
 */
class ContentHistoryDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {

    /**
     * profileId may be null and is passed to the DAO unchanged; the callback gets the list exactly
     * as the DAO returns it, which may be empty.
     */
    fun getAllHistory(
        profileId: String?,
        profileUId: Long,
        onDbOperation: (List<ContentHistoryModel>) -> Unit
    ) {
        // The DAO call runs on whatever dispatcher the scope uses, and launchOnMain then moves the
        // callback off that thread. If the DAO call throws, the callback is never reached.
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data = contentHistoryDao.getAllHistory(connectionModel.uid, profileId, profileUId)
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * The content type is fixed to SERIES, so a sid stored under another type will not match. The
     * callback receives null when no row matches.
     */
    fun getHistoryBySeriesId(
        sid: String,
        profileId: String?,
        profileUId: Long,
        onDbOperation: (ContentHistoryModel?) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getHistoryBySeriesId(
                    connectionId = connectionModel.uid,
                    profileId = profileId,
                    profileUId = profileUId,
                    contentId = sid,
                    contentType = PSContentType.SERIES.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * Applies the same filters as getHistoryBySeriesId and only swaps the DAO query, so the DAO
     * decides which record comes back when several match.
     */
    fun getHistoryBySeriesIdAndLastWatched(
        sid: String,
        profileId: String?,
        profileUId: Long,
        onDbOperation: (ContentHistoryModel?) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getHistoryBySeriesIdAndLastWatched(
                    connectionId = connectionModel.uid,
                    profileId = profileId,
                    profileUId = profileUId,
                    contentId = sid,
                    contentType = PSContentType.SERIES.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * How sid is read depends on psContentType. For example, MOVIE with sid "42" queries
     * getHistoryByMovieId(contentId = "42"). SERIES, LIVE_TV or any other type with "42" queries
     * getHistoryByEpisodeId(episode = "42").
     */
    fun getHistoryByStreamId(
        sid: String,
        psContentType: PSContentType,
        profileId: String?,
        profileUId: Long,
        onDbOperation: (ContentHistoryModel?) -> Unit
    ) {
        scope.launch {
            // Movies are looked up by content id, everything else by episode id.
            val data =
                if (psContentType == PSContentType.MOVIE) {
                    val contentHistoryDao = psDatabase.contentHistoryDao()
                    contentHistoryDao.getHistoryByMovieId(
                        connectionId = connectionModel.uid,
                        profileId = profileId,
                        profileUId = profileUId,
                        contentId = sid
                    )
                } else {
                    val contentHistoryDao = psDatabase.contentHistoryDao()
                    contentHistoryDao.getHistoryByEpisodeId(
                        connectionId = connectionModel.uid,
                        profileId = profileId,
                        profileUId = profileUId,
                        episode = sid
                    )
                }
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * Unlike the fixed-type lookups, the content type here comes from the caller, and its type
     * string is what the DAO filters on.
     */
    fun getHistoryIds(
        profileId: String?,
        profileUId: Long,
        psContentType: PSContentType,
        onDbOperation: (List<String>) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            // Only the ids are returned, filtered by connection, profile and content type. The list is
            // empty when there is no history.
            val data =
                contentHistoryDao.getHistoryIds(connectionModel.uid, profileId, profileUId, psContentType.type)
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * The type filter is fixed to LIVE_TV, and the callback gets null when there is no live TV
     * history for this connection and profile.
     */
    fun getLastPlayedLiveTv(
        profileId: String?,
        profileUId: Long,
        onDbOperation: (ContentHistoryModel?) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getLastPlayedLiveTv(
                    connectionId = connectionModel.uid,
                    profileId = profileId,
                    profileUId = profileUId,
                    type = PSContentType.LIVE_TV.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * getRecentlyWatched takes profileUId before profileId, which is the reverse of the other DAO
     * calls in this class. Keep that order when editing any of the three recently-watched methods.
     */
    fun getRecentlyWatchLiveTv(
        profileId: String?,
        profileUId: Long,
        onDbOperation: (List<ContentHistoryModel>) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getRecentlyWatched(
                    connectionModel.uid, profileUId, profileId, PSContentType.LIVE_TV.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * Identical to getRecentlyWatchLiveTv except that the type constant is MOVIE.
     */
    fun getRecentlyWatchMovies(
        profileId: String?,
        profileUId: Long,
        onDbOperation: (List<ContentHistoryModel>) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getRecentlyWatched(
                    connectionModel.uid, profileUId, profileId, PSContentType.MOVIE.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * Identical to getRecentlyWatchLiveTv except that the type constant is SERIES.
     */
    fun getRecentlyWatchSeries(
        profileId: String?,
        profileUId: Long,
        onDbOperation: (List<ContentHistoryModel>) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getRecentlyWatched(
                    connectionModel.uid, profileUId, profileId, PSContentType.SERIES.type
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * profileId is non-null here, unlike in the other methods. The DAO receives its arguments in
     * the order connection uid, profileId, seriesId, profileUId.
     */
    fun getSeriesHistoryList(
        seriesId: String,
        profileId: String,
        profileUId: Long,
        onDbOperation: (List<ContentHistoryModel>) -> Unit
    ) {
        scope.launch {
            val contentHistoryDao = psDatabase.contentHistoryDao()
            val data =
                contentHistoryDao.getSeriesHistory(
                    connectionModel.uid, profileId, seriesId, profileUId
                )
            launchOnMain {
                onDbOperation(data)
            }
        }
    }

    /**
     * The callback takes no arguments and only signals that insert returned. If insert throws, the
     * callback is skipped.
     */
    fun insert(historyModel: ContentHistoryModel, onDbOperation: () -> Unit) {
        scope.launch {
            psDatabase.contentHistoryDao().insert(historyModel)
            launchOnMain {
                onDbOperation()
            }
        }
    }

    // Runs synchronously on the calling thread.
    fun isEpisodeWatched(
        seriesId: String,
        profileId: String?,
        profileUId: Long,
        type: String?,
        episode: String?,
        onDbOperation: (Boolean) -> Unit
    ) {
        // Both the DAO call and the callback finish before this method returns. type is passed on
        // as typeOfRequest, and type and episode may both be null.
        val data =
            psDatabase.contentHistoryDao().isEpisodeWatched(
                connectionModel.uid, profileId, profileUId,
                seriesId = seriesId, contentType = PSContentType.SERIES.type, typeOfRequest = type, episode = episode
            )
        onDbOperation(data)
    }

    // Runs synchronously on the calling thread.
    fun isSeasonWatched(
        profileId: String?,
        profileUId: Long,
        seriesId: String,
        season: String?,
        onDbOperation: (Boolean) -> Unit
    ) {
        // season is forwarded as a nullable String named seasonNumber, and the content type is
        // fixed to SERIES. The callback runs inline before this method returns.
        val data =
            psDatabase.contentHistoryDao().isSeasonWatched(
                connectionModel.uid, profileId, profileUId,
                seriesId = seriesId, contentType = PSContentType.SERIES.type, seasonNumber = season
            )
        onDbOperation(data)
    }
}
