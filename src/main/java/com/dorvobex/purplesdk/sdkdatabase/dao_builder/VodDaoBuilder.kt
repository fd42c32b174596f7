/*
 * Wraps the VOD and keyword tables of PSDatabase for a single connection, identified by
 * connectionModel.uid, and answers every request through a callback rather than a return value.
 * Most methods launch a coroutine in the supplied scope, read the activated user profile, then
 * either call a VodDao method or build and bind a RoomSQLiteQuery by hand and run it through
 * CoroutinesRoom.execute. Results are handed to launchOnMain, directly or through a deliver or
 * dispatch helper. Profile-aware queries follow one pattern: a present profile_id is matched,
 * otherwise profileUId is matched, with 0 when no profile is active. In the hand-built SQL, kids
 * profiles are also limited to their selected certificate.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import io.vod.neun.FavoriteCountCallable
import io.vod.neun.MovieByNameCallable
import io.vod.neun.VodModelDaoImpl
import io.vod.neun.MovieByNameAndIdCallable
import io.vod.neun.MovieByNameAndYearCallable
import io.vod.neun.MovieListByNameCallable
import io.vod.neun.RandomKeywordCallable
import io.vod.neun.StreamIdCallable
import kotlinx.coroutines.runBlocking
import android.os.CancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.VodDaoImpl
import io.vod.neun.VodGenreGroupByIdsCallable
import io.vod.neun.VodGenreGroupCallable
import io.vod.neun.VodModelDao
import io.vod.neun.FavouriteUpdateCallable
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.HiddenModelTransaction
import io.vod.neun.HiddenStreamTransaction
import io.vod.neun.TransactionDaoImpl
import io.vod.neun.VodStreamFavouriteCallable

/**
 * Keeps no mutable state of its own. Each call reads the activated profile afresh, so a profile
 * switch takes effect on the next query without rebuilding the builder. Work launched in scope
 * stops when the scope is cancelled, and a cancelled job never reaches its launchOnMain step, so
 * its callback is not invoked.
 */
class VodDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    val connectionModel: ConnectionInfoModel
) {

    /**
     * Returns null when no profile is activated. Callers then fall back to an empty certificate, a
     * non-kids flag, profileUId 0 and a null profileId, so a query still runs without a profile.
     */
    internal suspend fun getActivatedUserProfile(): UserProfileModel? =
        psDatabase.userProfileDao().getActivatedUserProfile()

    /**
     * Fire-and-forget: no callback is offered, so callers cannot tell when both deletes have
     * finished.
     */
    fun deleteAllVodByConnectionId() {
        scope.launch {
            // Models are deleted first and keywords second, in two separate DAO calls with no
            // shared transaction here. A failure or cancellation after the first call leaves the
            // keyword rows of this connection in place.
            psDatabase.vodDao()
                .deleteAllVod(connectionId = connectionModel.uid)
            psDatabase.vodDao().deleteAllVodKeywords(connectionId = connectionModel.uid)
        }
    }

    // Get Method //
    /*vod screen data operations*/
    fun getAllVodContentCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        // The profile is read inside the coroutine, so the count reflects whichever profile is
        // active when the job runs, not when the method was called.
        scope.launch {
            val userProfileData = getActivatedUserProfile()
            // Arguments are positional: genre pattern before search pattern. Both are wrapped in %
            // wildcards, so genreName "Drama" becomes "%Drama%". Without a profile, the
            // certificate is "" and the kids flag is false.
            val dbResponse = psDatabase.vodDao()
                .countModelsByName(
                    connectionModel.uid,
                    userProfileData?.selected_certificate ?: "",
                    "%${genreName}%",
                    "%${searchQuery}%",
                    userProfileData?.is_kids_profile ?: false,
                    isExcludeHidden
                )

            // The count is produced on the scope's dispatcher and only the callback crosses to
            // launchOnMain.
            launchOnMain { onDbOperation(dbResponse) }
        }
    }

    // Runs favourite counts, keyword searches and movie lookups on the database
    // coroutine scope and hands the results back on the main thread.
    fun getFavoriteCount(
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        // Unlike most methods here, this one skips the VodDao interface and runs its own SQL
        // against VodModelDaoImpl, so the WHERE clause below is the whole filter.
        scope.launch {
            val profile = getActivatedUserProfile()

            // The cleaned rating list is built here but the count query below does not use it.
            val age_rating = profile?.age_rating?.takeIf { it.isNotBlank() }?.let { age ->
                val words = age.split(",")
                words.map { it.trim() }.filter { it.isNotEmpty() }.joinToString(separator = ",")
            }

            // The five values below feed the nine placeholders. profileId decides which half of
            // the profile clause applies, and profileUId defaults to 0 when there is no profile.
            val connectionId = connectionModel.uid
            val profileId = profile?.profile_id
            val profileUId = profile?.uId ?: 0L
            // Written as a null check plus a property read, so a missing profile counts as
            // non-kids and the certificate clause is bypassed.
            val isKids = profile != null && profile.is_kids_profile
            val rating = profile?.selected_certificate ?: ""

            // Favourites of the active profile, optionally limited to the selected
            // certificate (kids profiles) and to visible items.
            val vodDao = psDatabase.vodDao() as VodModelDaoImpl
            // The profile clause matches profileId when one is bound, else profileUId. The
            // certificate clause passes every row unless the kids flag is 1; a kids profile with
            // certificate "PG" keeps rows whose certification_country is "PG", and one with
            // "UNKNOWN" also keeps rows with an empty certification_country.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) From VodModel WHERE connectionId = ? AND favourite = '1' AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                9
            )
            // The binding order must follow the placeholder order in the SQL. Slots 2 to 4 all
            // carry profileId, because it is tested once for NOT NULL, once for equality and once
            // for IS NULL.
            statement.bindLong(1, connectionId)
            // With a null profileId, slots 2 to 4 are NULL, so only the second branch of the
            // profile clause can hold, and it matches profileUId against slot 5.
            if (profileId == null) statement.bindNull(2) else statement.bindString(2, profileId)
            if (profileId == null) statement.bindNull(3) else statement.bindString(3, profileId)
            if (profileId == null) statement.bindNull(4) else statement.bindString(4, profileId)
            statement.bindLong(5, profileUId)
            // SQLite has no boolean type, so flags are bound as 1 or 0. Slot 6 is compared with 0
            // in the certificate clause.
            statement.bindLong(6, if (isKids) 1L else 0L)
            statement.bindString(7, rating)
            statement.bindString(8, rating)
            // Slot 9 drives the CASE at the end. With 1, only rows with hidden = 0 count; with 0,
            // rows with hidden 0 or 1 count.
            statement.bindLong(9, if (isExcludeHidden) 1L else 0L)

            // inTransaction is false because this is a single read. The cancellation signal lets
            // Room abort the SQLite query if the coroutine is cancelled while it runs.
            CoroutinesRoom.execute(
                vodDao.db, false, createCancellationSignal(), FavoriteCountCallable(vodDao, statement)
            ).also { count ->
                launchOnMain(getFavoriteCount(onDbOperation, count))
            }
        }
    }

    /**
     * No profile is read here. Only the connection, the wrapped genre and search patterns and the
     * hidden flag reach countFavouriteModels.
     */
    fun getFavoriteVodCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // Named arguments pin each value to its DAO parameter, so reordering them here does
            // not change the query.
            psDatabase.vodDao().countFavouriteModels(
                connectionId = connectionModel.uid,
                genre = "%$genreName%",
                query = "%$searchQuery%",
                isExcludeHidden = isExcludeHidden
            ).also { count ->
                launchOnMain { onDbOperation(count) }
            }
        }
    }

    /**
     * The raw search text is wrapped as "%text%" before it reaches the keyword query. limit is
     * passed through unchanged.
     */
    fun getKeyword(searchQuery: String, limit: Int, onDbOperation: (List<VodKeywordFts>) -> Unit) {
        scope.launch {

            psDatabase.vodDao().getKeywordsLimited(
                connectionId = connectionModel.uid, query = "%$searchQuery%", limit = limit
            ).also { keywords ->
                launchOnMain { onDbOperation(keywords) }
            }

        }
    }

    /**
     * page is zero-based: page 0 starts at row 0.
     */
    fun getKeywordPaged(
        page: Int, itemPerPage: Int, searchQuery: String, onDbOperation: (List<VodKeywordFts>) -> Unit
    ) {
        scope.launch {

            // startIndex is the row offset. For page 2 with itemPerPage 20 it is 40, so the
            // callback gets keywords 41 to 60 of the matching set.
            psDatabase.vodDao().getKeywordsPage(
                connectionId = connectionModel.uid,
                query = "%$searchQuery%",
                limit = itemPerPage,
                startIndex = page * itemPerPage
            ).also { keywords ->
                launchOnMain { onDbOperation(keywords) }
            }

        }
    }

    /**
     * Matches on exact name equality within the connection, not on a pattern, and applies no
     * profile or hidden filter. A title differing only by extra spaces will not match.
     */
    fun getMovieByName(name: String, onDbOperation: (VodModel?) -> Unit) {
        scope.launch {
            val connectionId = connectionModel.uid

            val vodDao = psDatabase.vodDao() as VodModelDaoImpl
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ?",
                2
            )
            statement.bindLong(1, connectionId)
            // name is a non-null String, so in practice the bindString branch is taken.
            if (name == null) statement.bindNull(2) else statement.bindString(2, name)

            CoroutinesRoom.execute(
                vodDao.db, false, createCancellationSignal(), MovieByNameCallable(vodDao, statement)
            ).also { movie ->
                launchOnMain { onDbOperation(movie) }
            }

        }
    }

    /** VOD Database Queries  */
    fun getMovieByNameAndId(name: String, id: String?, onDbOperation: (VodModel?) -> Unit) {
        // Runs a three-way exact match (connection, name, tmdb_id) and returns a single VodModel
        // or null.
        scope.launch {
            // The unchecked cast throws ClassCastException if vodDao() returns any other
            // implementation.
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ? AND tmdb_id =?",
                3
            )
            // Index 1 is the connection id, index 2 the exact name, index 3 the tmdb id; the
            // indices are 1-based, as SQLite expects.
            params.bindLong(1, connectionModel.uid.toLong())
            params.bindString(2, name)
            // A null id binds SQL NULL, and "tmdb_id = NULL" is never true in SQL, so a null id
            // finds no row.
            if (id == null)
                params.bindNull(3)
            else
                params.bindString(3, id)

            // The callable turns the cursor into one model. Its nullable type lets "no row" reach
            // the callback as null.
            val vodModel: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                MovieByNameAndIdCallable(dao, params)
            )
            launchOnMain { onDbOperation(vodModel) }
        }
    }

    /**
     * Same shape as getMovieByNameAndId, but the third condition is the year column.
     */
    fun getMovieByNameAndYear(name: String, year: String?, onDbOperation: (VodModel?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ? AND year =?",
                3
            )
            params.bindLong(1, connectionModel.uid.toLong())
            params.bindString(2, name)
            // As with the id lookup, a null year binds NULL and so cannot equal any stored year.
            if (year == null)
                params.bindNull(3)
            else
                params.bindString(3, year)

            val vodModel: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                MovieByNameAndYearCallable(dao, params)
            )
            launchOnMain { onDbOperation(vodModel) }
        }
    }

    /**
     * Looks up a title by stream_id within the connection and optionally skips hidden rows.
     */
    fun getMovieByStreamId(
        streamId: String, isExcludeHidden: Boolean,onDbOperation: (VodModel?) -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            // When isExcludeHidden is set only rows with hidden = 0 match, otherwise both states do
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND stream_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                3
            )
            // Binding order is connection, stream id, hidden flag, matching the three placeholders
            // left to right.
            params.bindLong(1, connectionModel.uid.toLong())
            params.bindString(2, streamId)
            // Binding 1 makes the CASE keep only hidden = 0. Binding 0 accepts hidden values 0 and
            // 1, but not other values such as NULL.
            params.bindLong(3, if (isExcludeHidden) 1 else 0)

            val model: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                StreamIdCallable(dao, params)
            )
            launchOnMain { onDbOperation(model) }
        }
    }

    // Blocks the calling thread instead of launching in scope
    fun getMovieByStreamIdScopeOff(
        streamId: String, isExcludeHidden: Boolean,onDbOperation: (VodModel?) -> Unit
    ) {
        // The query finishes before this function returns, but the callback is still handed to
        // launchOnMain rather than invoked inline.
        runBlocking {
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND stream_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                3
            )
            // Binds the same three values as getMovieByStreamId, so the two variants match the
            // same rows.
            params.bindLong(1, connectionModel.uid.toLong())
            params.bindString(2, streamId)
            params.bindLong(3, if (isExcludeHidden) 1 else 0)

            val model: VodModel? = CoroutinesRoom.execute(
                dao.database,
                false,
                createCancellationSignal(),
                StreamIdCallable(dao, params)
            )
            launchOnMain { onDbOperation(model) }
        }
    }

    /**
     * Returns every row with exactly this name in the connection; several titles can share a name,
     * hence the list.
     */
    fun getMovieListByName(name: String, onDbOperation: (List<VodModel>?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND name = ?",
                2
            )
            params.bindLong(1, connectionModel.uid.toLong())
            params.bindString(2, name)
            // The callable's result is nullable, and orEmpty below turns null into an empty list,
            // so the callback never sees null from this method.
            val list: List<VodModel>? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                MovieListByNameCallable(dao, params)
            )
            launchOnMain { deliverMovieListByName(onDbOperation, list.orEmpty()) }
        }
    }

    /** Keyword FTS Queries */
    fun getRandomKeyword(limit: Int, onDbOperation: (List<VodKeywordFts>?) -> Unit) {
        scope.launch {
            val dao = psDatabase.vodDao() as VodModelDaoImpl
            // ORDER BY RANDOM() shuffles the whole matching set on each call, so two calls with
            // the same limit usually return different keywords.
            val params = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodKeywordFts WHERE connectionId = ? ORDER BY RANDOM() LIMIT ?",
                2
            )
            params.bindLong(1, connectionModel.uid.toLong())
            // The LIMIT placeholder is bound as a long. A limit of 0 yields an empty list, which
            // is still delivered through deliverRandomKeyword.
            params.bindLong(2, limit.toLong())
            val list: List<VodKeywordFts>? = CoroutinesRoom.execute(
                dao.database,
                false, createCancellationSignal(),
                RandomKeywordCallable(dao, params)
            )
            launchOnMain { deliverRandomKeyword(onDbOperation, list.orEmpty()) }
        }
    }

    /**
     * The random selection itself is done by getRandomModelsLimited; this method only gathers the
     * profile values and the limit.
     */
    fun getRandomMovies(limit: Int, onDbOperation: (List<VodModel>) -> Unit) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // Positional arguments: connection, profileId, profileUId (0 without a profile), kids
            // flag, certificate, limit. "is_kids_profile == true" turns a missing profile into
            // false.
            psDatabase.vodDao().getRandomModelsLimited(
                connectionModel.uid,
                loggedInUserProfile?.profile_id,
                loggedInUserProfile?.uId ?: 0,
                loggedInUserProfile?.is_kids_profile == true,
                loggedInUserProfile?.selected_certificate ?: "",
                limit
            ).let {
                launchOnMain {
                    deliverRandomMovies(onDbOperation, it)
                }
            }
        }
    }

    /**
     * Delegates to getSafeModelsLimited with the same profile values as getRandomMovies, plus the
     * hidden flag placed before limit.
     */
    fun getRecentlyAdded(
        limit: Int, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The hidden flag precedes limit in this DAO call, so swapping them would not compile
            // only because their types differ.
            val movieList =
                psDatabase.vodDao().getSafeModelsLimited(
                    connectionModel.uid,
                    loggedInUserProfile?.profile_id,
                    loggedInUserProfile?.uId ?: 0,
                    loggedInUserProfile?.is_kids_profile == true,
                    loggedInUserProfile?.selected_certificate ?: "",
                    isExcludeHidden,
                    limit
                )
            launchOnMain {
                deliverRecentlyAdded(onDbOperation, movieList)
            }
        }
    }

    /**
     * Runs in scope like getRecentlyAdded and queries the same DAO method with the same arguments;
     * the two differ only in how the result reaches the callback.
     */
    fun getRecentlyAddedScopeOff(
        limit: Int, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val loggedInUserProfile = getActivatedUserProfile()

            // Normalised, comma separated age ratings of the profile; not used further
            val ratingList = loggedInUserProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // Identical DAO call to getRecentlyAdded, so both methods return the same rows for the
            // same inputs.
            val movieList =
                psDatabase.vodDao().getSafeModelsLimited(
                    connectionModel.uid,
                    loggedInUserProfile?.profile_id,
                    loggedInUserProfile?.uId ?: 0,
                    loggedInUserProfile?.is_kids_profile == true,
                    loggedInUserProfile?.selected_certificate ?: "",
                    isExcludeHidden,
                    limit
                )
            // Invoked on the coroutine's own thread, without switching to main
            deliverVodRecentlyAdded(onDbOperation, movieList)
        }
    }

    // Builds VOD database queries for the active profile and delivers their results on the main thread.
    fun getVodContentCount(categoryId: String, searchQuery: String, genreName: String, isExcludeHidden: Boolean, onDbOperation: (Long) -> Unit){
        // Counts within one category; the profile is read inside the coroutine like everywhere
        // else.
        scope.launch {
            val selectedProfile = getActivatedUserProfile()
            // The pattern order here is search then genre, whereas countModelsByName above takes
            // genre then search; each DAO method fixes its own positional order.
            val model = psDatabase.vodDao().getVodCount(connectionModel.uid, categoryId, selectedProfile?.selected_certificate?:"", "%$searchQuery%", "%$genreName%", selectedProfile?.is_kids_profile ?: false, isExcludeHidden = isExcludeHidden)
            launchOnMain {
                deliverVodContentCount(onDbOperation, model)
            }
        }
    }

    /**
     * Returns one VodModel per genre, for listing the genres present in this connection that the
     * profile may see.
     */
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
            // This method casts to VodDaoImpl to reach its database for the hand-built query.
            val dao = psDatabase.vodDao() as VodDaoImpl
            val profileId = selectedProfile?.profile_id
            val profileUId = selectedProfile?.uId ?: 0L
            // Flags are turned into 0 or 1 ints first and widened to long when bound.
            val isKidsProfile = if (selectedProfile?.is_kids_profile == true) 1 else 0
            val certificate = selectedProfile?.selected_certificate ?: ""
            val excludeHidden = if (isExcludeHidden) 1 else 0
            // Same filter clauses as getFavoriteCount, but in a different order, so the binding
            // slots differ: the hidden flag is slot 2 here. GROUP BY genre collapses rows to one
            // per genre, and SQLite fills the other columns from one row of each group.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VodModel WHERE connectionId = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) GROUP BY genre",
                9
            )
            // Binds connection, hidden filter, profile and certification arguments in query order.
            statement.bindLong(1, connectionModel.uid)
            statement.bindLong(2, excludeHidden.toLong())
            // Slots 3 to 5 carry profileId for its NOT NULL, equality and IS NULL checks. Slot 6
            // is the fallback profileUId.
            if (profileId == null) statement.bindNull(3) else statement.bindString(3, profileId)
            if (profileId == null) statement.bindNull(4) else statement.bindString(4, profileId)
            if (profileId == null) statement.bindNull(5) else statement.bindString(5, profileId)
            statement.bindLong(6, profileUId)
            // Slot 7 gates the certificate test, and slots 8 and 9 hold the same certificate for
            // its UNKNOWN and equality comparisons.
            statement.bindLong(7, isKidsProfile.toLong())
            statement.bindString(8, certificate)
            statement.bindString(9, certificate)
            val signal: CancellationSignal? = createCancellationSignal()
            // A read without a transaction, cancellable through the signal. The callable maps the
            // grouped rows to models.
            val model = CoroutinesRoom.execute(dao.database, false, signal, VodGenreGroupCallable(dao, statement))
            launchOnMain {
                deliverVodGenreGroup(onDbOperation, model)
            }
        }
    }

    /**
     * Like getVodGenreGroup, but optionally limited to the given stream ids and ordered by
     * sortOption. The SQL is assembled at run time because the IN list length depends on
     * streamIds.
     */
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
            // The list size is bound as a value, so "? = 0" in the SQL turns the stream id filter
            // off for an empty list.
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
            // Writes one "?" per stream id, separated by commas. With 3 ids the clause reads
            // "stream_id IN (?,?,?)".
            appendPlaceholders(builder, inputSize)
            builder.append(")) AND (CASE WHEN (")
            builder.append("?")
            builder.append(") THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((").append("?")
                .append(" IS NOT NULL AND profileId = ").append("?")
            builder.append(") OR (").append("?").append(" IS NULL AND profileUId = ").append("?")
            builder.append(")) AND (").append("?").append(" = 0 OR (((").append("?")
            builder.append(" = 'UNKNOWN' AND certification_country = '') OR certification_country = ").append("?")
                .append("))) GROUP BY genre ORDER BY CASE WHEN (").append("?")
            // Ordering rules: DEFAULT and NEWEST_TO_OLDEST sort num ascending, OLDEST_TO_NEWEST
            // num descending, RECENTLY_ADDED added descending, RELEASE_DATE year descending, AtoZ
            // name ascending, ZtoA name descending, RATING rating descending.
            builder.append(" == 'DEFAULT') THEN num END, CASE WHEN (").append("?")
                .append(" == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (").append("?")
            builder.append(" == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (").append("?")
                .append(" == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (").append("?")
            builder.append(" == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (").append("?")
                .append(" == 'AtoZ') THEN name END ASC, CASE WHEN (").append("?")
            val sql = builder.append(" == 'ZtoA') THEN name END DESC,CASE WHEN (").append("?")
                .append(" == 'RATING') THEN rating END DESC").toString()
            // Eighteen fixed placeholders plus one per stream id. Two ids give 20 slots: ids at 3
            // and 4, the hidden flag at 5 and the eight sort slots at 13 to 20.
            val argCount = inputSize + 18
            val statement = RoomSQLiteQuery.acquire(sql, argCount)
            // Slot 1 is the connection and slot 2 the id count; ids start at slot 3, which is why
            // index begins there.
            statement.bindLong(1, connectionModel.uid)
            statement.bindLong(2, streamIdCount.toLong())
            var index = 3
            // After the loop, index equals inputSize + 3, the slot used for the hidden flag below.
            for (streamId in streamIds) {
                if (streamId == null) {
                    statement.bindNull(index)
                } else {
                    statement.bindString(index, streamId)
                }
                index++
            }
            // Every slot after the ids is offset by inputSize. Hard-coded numbers here would bind
            // the wrong placeholders as soon as the list length changed.
            statement.bindLong(inputSize + 3, excludeHidden.toLong())
            // Slots inputSize+4 to inputSize+6 repeat profileId for the three profile checks, and
            // inputSize+7 is the profileUId fallback.
            if (profileId == null) statement.bindNull(inputSize + 4) else statement.bindString(inputSize + 4, profileId)
            if (profileId == null) statement.bindNull(inputSize + 5) else statement.bindString(inputSize + 5, profileId)
            if (profileId == null) statement.bindNull(inputSize + 6) else statement.bindString(inputSize + 6, profileId)
            statement.bindLong(inputSize + 7, profileUId)
            // Kids flag, then the certificate twice, mirroring the certificate clause of the
            // WHERE.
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
            // argCount equals inputSize + 18, the eighth and last sort slot, which the RATING case
            // reads.
            if (sortName == null) statement.bindNull(argCount) else statement.bindString(argCount, sortName)
            val signal: CancellationSignal? = createCancellationSignal()
            // Runs the query without a transaction under the cancellation signal.
            // VodGenreGroupByIdsCallable maps the rows.
            val model = CoroutinesRoom.execute(dao.database, false, signal, VodGenreGroupByIdsCallable(dao, statement))
            launchOnMain {
                deliverVodGenreGroupByPreIds(onDbOperation, model)
            }
        }
    }

    // VOD search and sort queries that run on the scope, fetch the activated profile
    // and pass the results to a callback on the main thread.
      /** GET VOD ITEM SEARCH AND SORT */
    fun getVodSearchAndSort(
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        // Searches within a category by title and genre, ordered by sortOption, and caps the
        // result at limit rows.
        scope.launch {
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // sortOption is passed by its enum name, so the DAO compares strings such as "AtoZ",
            // and renaming an enum constant changes which ordering applies.
            val list = psDatabase.vodDao().getSearchModelsLimited(
                connectionId = connectionModel.uid,
                profileId = userProfile?.profile_id,
                profileUId = userProfile?.uId ?: 0L,
                isKids = userProfile?.is_kids_profile == true,
                certificate = userProfile?.selected_certificate.orEmpty(),
                query = "%$searchQuery%",
                categoryId = categoryId,
                genre = "%$genreName%",
                sortBy = sortOption.name,
                isExcludeHidden = isExcludeHidden,
                limit = limit
            )
            launchOnMain { deliverVodSearchAndSort(onDbOperation, list) }
        }
    }
    /**
     * Favourites-only counterpart of getVodSearchAndSort: it has no category and no limit.
     */
    fun getVodSearchAndSortByFavorite(
        searchQuery: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // Named arguments match the DAO's parameter names; profileUId falls back to 0 and the
            // certificate to "" without a profile.
            val list = psDatabase.vodDao().getFavouriteGenreModels(
                connectionId = connectionModel.uid,
                profileUId = userProfile?.uId ?: 0L,
                profileId = userProfile?.profile_id,
                certificate = userProfile?.selected_certificate.orEmpty(),
                searchQuery = "%$searchQuery%",
                genre = "%$genreName%",
                sortBy = sortOption.name,
                isKids = userProfile?.is_kids_profile == true,
                isExcludeHidden = isExcludeHidden
            )
            launchOnMain { deliverVodSearchAndSortByFavorite(onDbOperation, list) }
        }
    }

    /**
     * Paged variant of getVodSearchAndSort: pageSize becomes the limit and pageIndex the offset
     * argument.
     */
    fun getVodSearchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            val certificates = userProfile?.age_rating
            // Computed but not passed on to the query
            val certificatesString = if (!certificates.isNullOrBlank()) {
                val ratings = ArrayList<String>()
                for (rating in certificates.split(",")) {
                    StringListHelper.appendToList(rating, ratings)
                }
                ratings.filter { it.isNotEmpty() }
                    .joinToString(",")
            } else ""
            // pageIndex is handed to the DAO as offset without conversion, so the DAO decides how
            // it maps to rows.
            val list = psDatabase.vodDao().getSearchModelsPage(
                limit = pageSize,
                offset = pageIndex,
                connectionId = connectionModel.uid,
                profileUId = userProfile?.uId ?: 0L,
                profileId = userProfile?.profile_id,
                certificate = userProfile?.selected_certificate.orEmpty(),
                query = "%$searchQuery%",
                categoryId = categoryId,
                genre = "%$genreName%",
                sortBy = sortOption.name,
                isKids = userProfile?.is_kids_profile == true,
                isExcludeHidden = isExcludeHidden
            )
            // The list goes straight to the callback, with no deliver helper in between.
            launchOnMain { onDbOperation(list) }
        }
    }

    /**
     * Writes through a Room transaction, passing false and the connection uid to
     * FavouriteUpdateCallable. The callback signals completion only and carries no data.
     */
    fun resetFavouriteVod(onDbOperation: () -> Unit) {
        scope.launch {
            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            // inTransaction is true, so the callable's updates commit together. This overload has
            // no cancellation signal.
            CoroutinesRoom.execute(vodModelDao.database, true, FavouriteUpdateCallable(vodModelDao, false, uid))
            launchOnMain {
                onDbOperation()
            }
        }

    }

    /**
     * Searches the whole connection by title, with no category or genre, sorted and capped at
     * limit.
     */
    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()

            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = activeProfile?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val ageRatings = ageRating.split(",").map { it.trim() }
                ageRatings.filter { it.isNotEmpty() }.joinToString(",")
            }

            val vodModelDao = psDatabase.vodDao() as VodModelDao
            val uid = connectionModel.uid
            val profileId = activeProfile?.profile_id
            val uIdForGuestConnection = activeProfile?.uId ?: 0L
            // Elvis operators give a missing profile the same defaults used elsewhere: non-kids,
            // empty certificate, profileUId 0.
            val isKidsProfile = activeProfile?.is_kids_profile ?: false
            val selectedCertificate = activeProfile?.selected_certificate ?: ""
            val searchPattern = "%$searchQuery%"
            val sortName = sortOption.name

            // Positional order for this DAO method: connection, profileId, profileUId, kids flag,
            // certificate, pattern, hidden flag, sort name, limit.
            val result = vodModelDao.getVisibleModelsLimited(
                uid,
                profileId,
                uIdForGuestConnection,
                isKidsProfile,
                selectedCertificate,
                searchPattern,
                isExcludeHidden,
                sortName,
                limit
            )

            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    /**
     * Title search within one category. Overloaded below by a version that also takes a genre, and
     * the two are told apart by their parameter lists.
     */
    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()

            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = activeProfile?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val ageRatings = ageRating.split(",").map { it.trim() }
                ageRatings.filter { it.isNotEmpty() }.joinToString(",")
            }

            val vodModelDao = psDatabase.vodDao()
            val uid = connectionModel.uid
            val profileId = activeProfile?.profile_id
            val uIdForGuestConnection = activeProfile?.uId ?: 0L
            val isKidsProfile = activeProfile?.is_kids_profile ?: false
            val selectedCertificate = activeProfile?.selected_certificate ?: ""
            val searchPattern = "%$searchQuery%"
            val sortName = sortOption.name

            // This DAO call puts profileUId before profileId, the reverse of
            // getVisibleModelsLimited, so the positional order must follow getModelsByCategory's
            // signature.
            val result = vodModelDao.getModelsByCategory(
                uid,
                uIdForGuestConnection,
                profileId,
                selectedCertificate,
                categoryId,
                searchPattern,
                sortName,
                isKidsProfile,
                isExcludeHidden
            )

            launchOnMain {
                onDbOperation(result)
            }
        }
    }

    /**
     * Count that matches searchAndSortByCategory's filters, usable to size paging for that list.
     */
    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()
            // Normalises the profile's comma separated age ratings; the result is not used further
            val ageRating = activeProfile?.age_rating
            if (ageRating != null && ageRating.isNotBlank()) {
                val ageRatings = ageRating.split(",").map { it.trim() }
                ageRatings.filter { it.isNotEmpty() }.joinToString(",")
            }
            val vodModelDao = psDatabase.vodDao()
            val uid = connectionModel.uid
            val profileId = activeProfile?.profile_id
            val uIdForGuestConnection = activeProfile?.uId ?: 0L
            val isKidsProfile = activeProfile?.is_kids_profile ?: false
            val selectedCertificate = activeProfile?.selected_certificate ?: ""
            val searchPattern = "%$searchQuery%"

            // Same filter arguments as getModelsByCategory, minus the sort name, which a count
            // does not need.
            val result = vodModelDao.countModelsByCategory(uid,
                uIdForGuestConnection,
                profileId,
                selectedCertificate,
                categoryId,
                searchPattern,
                isKidsProfile,
                isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    // Search-and-sort queries for VOD models of the active user profile; results are passed to
    // the callback on the main thread.
    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        // The profile read and defaults follow the same pattern as the other category queries.
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRating = userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")
            val vodModelDao = psDatabase.vodDao()
            // The connection uid is passed under the parameter name playlistId. pageIndex goes in
            // as offset and sortOption's name as orderBy.
            val response = vodModelDao.getCategoryModelsPage(
                playlistId = connectionModel.uid,
                profileId = userProfileModel?.profile_id,
                profileUId = userProfileModel?.uId ?: 0,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                certificate = userProfileModel?.selected_certificate ?: "",
                categoryId = categoryId,
                searchQuery = "%$searchQuery%",
                limit = pageSize,
                offset = pageIndex,
                isExcludeHidden = isExcludeHidden,
                orderBy = sortOption.name,
            )


            launchOnMain {
                onDbOperation(response)
            }
        }
    }

    fun searchAndSortByFavorite(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        // Favourites across the connection, filtered by title and ordered by sortOption, with no
        // limit or paging.
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }?.joinToString(",")

            val vodModelDao = psDatabase.vodDao()
            // Same profile defaults as elsewhere; only favourites matching the search pattern come
            // back.
            val response = vodModelDao.getFavouriteModels(
                playlistId = connectionModel.uid,
                profileUId = userProfileModel?.uId ?: 0,
                profileId = userProfileModel?.profile_id,
                searchQuery = "%$searchQuery%",
                certificate = userProfileModel?.selected_certificate ?: "",
                orderBy = sortOption.name,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                isExcludeHidden = isExcludeHidden,
            )

            launchOnMain {
                onDbOperation(response)
            }
        }
    }

    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit,
    ) {
        // Despite the name, the DAO returns VodModel rows grouped by category rather than category
        // rows.
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }?.joinToString(",")

            val vodModelDao = psDatabase.vodDao()
            // Identical arguments to getFavouriteModels; only the DAO query differs.
            val response = vodModelDao.getGroupedCategories(
                playlistId = connectionModel.uid,
                profileUId = userProfileModel?.uId ?: 0,
                profileId = userProfileModel?.profile_id,
                searchQuery = "%$searchQuery%",
                certificate = userProfileModel?.selected_certificate ?: "",
                orderBy = sortOption.name,
                isKidsProfile = userProfileModel?.is_kids_profile ?: false,
                isExcludeHidden = isExcludeHidden,
            )

            launchOnMain {
                // Delivery goes through searchAndSortCategoryDispatch rather than calling
                // onDbOperation directly.
                searchAndSortCategoryDispatch(onDbOperation, response)
            }
        }
    }

    // Runs the search and update operations on the database scope and hands
    // the results back on the main thread.
    fun searchAndSortCount(
        searchQuery: String = "", isExcludeHidden: Boolean = false, onDbOperation: (count: Long) -> Unit
    ) {
        // Both parameters have defaults, so searchAndSortCount { } counts every title the profile
        // can see, hidden ones included.
        scope.launch {
            val userProfile = getActivatedUserProfile()
            // The parsed age ratings are joined but not passed to the query.
            val ageRatings = userProfile?.age_rating
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.split(",")
                ?.fold(arrayListOf<String>()) { list, ele -> StringListHelper.appendToList(ele, list); list }
                ?.filter { it.isNotEmpty() } ?: emptyList()
            val ratingCsvForFilter = ageRatings.joinToString(",")
            val vodModelDao = psDatabase.vodDao()
            // The positional order follows countVisibleModels: connection, profileId, profileUId,
            // kids flag, certificate, pattern, hidden flag.
            val count = vodModelDao.countVisibleModels(
                connectionModel.uid,
                userProfile?.profile_id,
                userProfile?.uId ?: 0L,
                userProfile?.is_kids_profile ?: false,
                userProfile?.selected_certificate.orEmpty(),
                "%$searchQuery%",
                isExcludeHidden
            )
            launchOnMain { searchAndSortCountDispatch(onDbOperation, count) }
        }
    }

    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        // Paged title search across the connection; the page values are passed positionally after
        // the search pattern.
        scope.launch {
            val userProfile = getActivatedUserProfile()
            // The parsed age ratings are joined but not passed to the query.
            val ageRatings = userProfile?.age_rating
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.split(",")
                ?.fold(arrayListOf<String>()) { list, ele -> StringListHelper.appendToList(ele, list); list }
                ?.filter { it.isNotEmpty() } ?: emptyList()
            val ratingCsvForFilter = ageRatings.joinToString(",")
            val vodModelDao = psDatabase.vodDao()
            // pageSize and pageIndex come right after the pattern, then the hidden flag, then the
            // sort name; getModelsPageFiltered's signature fixes this order.
            val results = vodModelDao.getModelsPageFiltered(
                connectionModel.uid,
                userProfile?.profile_id,
                userProfile?.uId ?: 0L,
                userProfile?.is_kids_profile ?: false,
                userProfile?.selected_certificate.orEmpty(),
                "%$searchQuery%",
                pageSize,
                pageIndex,
                isExcludeHidden,
                sortOption.name
            )
            launchOnMain { searchAndSortPageDispatch(onDbOperation, results) }
        }
    }

    fun searchAndSortWithKeyword(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        pageSize: Int,
        keyword: String?,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        // The launched coroutine only forwards its arguments. The call inside resolves to another
        // function named searchAndSortWithKeyword that takes a nullable keyword first and this
        // builder as a parameter.
        scope.launch {
            // this@VodDaoBuilder is needed because plain "this" inside launch refers to the
            // CoroutineScope.
            searchAndSortWithKeyword(
                keyword, this@VodDaoBuilder, isExcludeHidden, pageSize, searchQuery, sortOption, onDbOperation
            )
        }
    }

    /**
     * Sets the favourite flag of one stream in this connection inside a Room transaction, then
     * signals completion.
     */
    fun updateFavourite(streamId: String, isFavourite: Boolean, onDbOperation: () -> Unit) {
        scope.launch {
            val vodModelDao = psDatabase.vodDao()
            // The write runs with inTransaction true, so VodStreamFavouriteCallable's changes
            // commit as a unit.
            CoroutinesRoom.execute((vodModelDao as VodDaoImpl).database, true, VodStreamFavouriteCallable(vodModelDao, isFavourite, connectionModel.uid, streamId))
            launchOnMain { updateFavouriteDispatch(onDbOperation) }
        }
    }

    /**
     * Hides or shows a whole category. Two writes are made: the category-level record through the
     * transaction DAO first, then the VodModel rows.
     */
    fun updateHidden(categoryId: String, isHidden: Boolean, onDbOperation: () -> Unit) {
        scope.launch {
            val transactionDao = psDatabase.getTransactionDao() as TransactionDaoImpl
            val uid = connectionModel.uid
            val type = PSStreamType.VOD
            // The first transaction tags the change with PSStreamType.VOD so that only the VOD
            // category is affected.
            CoroutinesRoom.execute(
                transactionDao.database, true, HiddenStreamTransaction(transactionDao, isHidden, uid, categoryId, type)
            )
            val vodModelDao = psDatabase.vodDao() as VodDaoImpl
            // A separate transaction, so the first one has already committed when this one starts.
            // A failure here leaves the category flag changed but the models unchanged.
            CoroutinesRoom.execute(
                vodModelDao.database, true, HiddenModelTransaction(vodModelDao, isHidden, connectionModel.uid, categoryId)
            )
            launchOnMain {
                onDbOperation()
            }
        }
    }

    // Runs VOD database operations in [scope] and hands the results back through launchOnMain.
    fun updateParentalControl(categoryId: String, isParentalControlOn: Boolean, onDbOperation: () -> Unit) {
        // Same two-step shape as updateHidden: category first, then the VOD rows of that category,
        // each in its own DAO call.
        scope.launch {
            // The category update carries PSStreamType.VOD, so the same categoryId under another
            // stream type is not touched.
            psDatabase.categoryDao().setParentalControlToCategoryModelByCategoryId(isParentalControlOn, connectionModel.uid, categoryId, PSStreamType.VOD)
            psDatabase.vodDao().setParentalControlToVodByCategoryId(isParentalControlOn, connectionModel.uid, categoryId)
            launchOnMain {
                onDbOperation()
            }
        }
    }

    /**
     * uid here is the VOD row's id; the connection is still taken from connectionModel, so a row
     * from another connection is not updated.
     */
    fun updateTmdbLogo(uid: Long, tmdbLogo: String, onDbOperation: () -> Unit) {
        scope.launch {
            psDatabase.vodDao().updateTmdbLogoToVodModelByVodId(tmdbLogo, connectionModel.uid, uid)
            launchOnMain {
                onDbOperation()
            }
        }
    }

    /**
     * Overload of searchAndSortByCategory that adds a genre filter; the genre text is wrapped as
     * "%genre%" like the search text.
     */
    fun searchAndSortByCategory(categoryId: String, searchQuery: String, genre: String, sortOption: PSSortOption, isExcludeHidden: Boolean, onDbOperation: (List<VodModel>) -> Unit) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()

            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")

            // Positional order: connection, profileId, profileUId, kids flag, certificate,
            // category, search pattern, genre pattern, hidden flag, sort name.
            val models = psDatabase.vodDao().getSortedModels(
                connectionModel.uid,
                userProfileModel?.profile_id,
                userProfileModel?.uId ?: 0,
                userProfileModel?.is_kids_profile == true,
                userProfileModel?.selected_certificate ?: "",
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                isExcludeHidden,
                sortOption.name
            )

            launchOnMain {
                onDbOperation(models)
            }
        }
    }

    /**
     * With the defaults, a call with only categoryId and a callback counts every title in the
     * category, hidden ones included.
     */
    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String = "",
        genre: String = "",
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {


            val userProfileModel = getActivatedUserProfile()

            val ageRating =
                userProfileModel?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.joinToString(",")

            // countFilteredModels takes profileUId before profileId, and the kids flag near the
            // end, unlike getSortedModels above.
            val models = psDatabase.vodDao().countFilteredModels(
                connectionModel.uid,
                userProfileModel?.uId ?: 0,
                userProfileModel?.profile_id,
                userProfileModel?.selected_certificate ?: "",
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                userProfileModel?.is_kids_profile == true,
                isExcludeHidden
            )


            launchOnMain {
                onDbOperation(models)
            }
        }
    }

    // Paged search within a category, filtered by title and genre, run on the builder's scope;
    // the results are handed back on the main thread.
    fun searchAndSortByCategoryPage(
        categoryId: String,
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String = "",
        genre: String = "",
        sortOption: PSSortOption = PSSortOption.DEFAULT,
        isExcludeHidden: Boolean = false,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        // Same profile read and defaults as the other category queries.
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            val ageRatings = userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")
            val vodModelDao = psDatabase.vodDao()
            val connectionId = connectionModel.uid
            val profileId = userProfileModel?.profile_id
            val uId = userProfileModel?.uId ?: 0L
            val isKidsProfile = userProfileModel?.is_kids_profile ?: false
            val selectedCertificate = userProfileModel?.selected_certificate ?: ""
            // pageSize and pageIndex come first in this DAO call, followed by the connection and
            // profile values; the order follows getFilteredModelsPage's signature.
            val list: List<VodModel> = vodModelDao.getFilteredModelsPage(
                pageSize,
                pageIndex,
                connectionId,
                uId,
                profileId,
                selectedCertificate,
                categoryId,
                "%${searchQuery}%",
                "%${genre}%",
                sortOption.name,
                isKidsProfile,
                isExcludeHidden
            )
            // The page is delivered on the main side as returned, with no conversion of null or
            // empty results.
            launchOnMain {
                onDbOperation(list)
            }
        }
    }
}
