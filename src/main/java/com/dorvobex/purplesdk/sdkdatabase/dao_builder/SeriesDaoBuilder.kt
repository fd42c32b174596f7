/*
 * Wraps the series and category DAOs of PSDatabase in callback-style calls tied to one connection.
 * Nearly every public method starts a coroutine on the given scope and reads the activated user
 * profile when the query filters by profile. It then runs one query or update bound to
 * connectionModel.uid. Most results go to the caller's callback through launchOnMain. Profile data
 * enters the queries as profile id, profile uid, kids flag and selected certificate; with no
 * active profile these become null, 0, false and an empty string. Most reads call DAO methods,
 * while a few build raw RoomSQLiteQuery statements, bind them by index and run them with
 * CoroutinesRoom on SeriesDaoImpl. Only getSeriesBySeriesIdScopeOff waits for its work; the others
 * return at once, and nothing here orders separate calls.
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
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import io.vod.neun.RandomKeywordCallable
import io.vod.neun.RandomSeriesCallable
import io.vod.neun.SeriesDaoImpl
import android.os.CancellationSignal
import io.vod.neun.SeriesByNameCallable
import io.vod.neun.SeriesByNameReleaseDateCallable
import kotlinx.coroutines.runBlocking
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.SeriesByTmdbIdCallable
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.CategoryDaoImpl
import io.vod.neun.SearchSeriesIdByTmdbCallable
import io.vod.neun.UpdateCategoryHiddenCallable
import io.vod.neun.UpdateCategoryParentalControlCallable
import io.vod.neun.UpdateSeriesHiddenCallable
import io.vod.neun.UpdateSeriesParentalControlCallable
import io.vod.neun.UpdateSeriesTmdbLogoCallable
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holds the scope in which the coroutines are launched, the database whose DAOs are queried, and
 * the connection whose uid is bound into every series and category query and update below.
 */
class SeriesDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    /**
     * Suspends, so it can only be called from inside the launched coroutines. It returns null when
     * no profile is activated, and every caller then substitutes fixed defaults instead of
     * failing.
     */
    private suspend fun getActivatedUserProfile(): UserProfileModel? {
        return psDatabase.userProfileDao().getActivatedProfile()
    }

    fun deleteAllSeriesByConnectionId() {
        // No callback is taken, so a caller cannot tell when the rows are gone. The two deletes
        // run one after the other in the same coroutine, each as its own DAO call, so the related
        // rows are removed only after the series rows.
        scope.launch {
            psDatabase.seriesDao().deleteAllSeriesByConnectionId(connectionModel.uid)
            psDatabase.seriesDao().deleteAllSeriesRelatedByConnectionId(connectionModel.uid)
        }
    }

    fun getAllSeriesContentCount(
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // A null profile gives an empty certificate and isKids false. Both filters are wrapped
            // in %...%, so an empty searchQuery gives "%%", which matches any non-null value; an
            // empty search therefore counts everything in the genre. A % or _ typed by the user
            // also acts as a LIKE wildcard.
            val activeProfile = getActivatedUserProfile()
            // Genre and search text are matched as LIKE patterns
            val count = psDatabase.seriesDao().countSeriesByCertification(
                connectionModel.uid,
                activeProfile?.selected_certificate ?: "",
                "%$genreName%",
                "%$searchQuery%",
                isKids = activeProfile?.is_kids_profile == true,
                isExcludeHidden
            )
            // The count reaches onDbOperation only after the query has completed, because the
            // hand-off to launchOnMain happens later in the same coroutine.
            launchOnMain(getAllSeriesContentCount(onDbOperation, count))
        }
    }

    fun getFavoriteSeriesCount(searchQuery: String, genreName: String, isExcludeHidden: Boolean, onDbOperation: (Long) -> Unit) {
        scope.launch {
            // Unlike the other counts, this one does not read the profile. Only the connection,
            // the genre and search patterns and the hidden flag are bound.
            val count = psDatabase.seriesDao().getFavoriteSeriesCount(
                connectionModel.uid,
                "%$genreName%",
                "%$searchQuery%",
                isExcludeHidden
            )
            launchOnMain(getFavoriteSeriesCount(onDbOperation, count))
        }
    }

    fun getKeyword(searchQuery: String, limit: Int, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        // This is a substring search over SeriesKeywordFts for this connection, capped at limit
        // rows. The capping is done by the DAO method, not here.
        scope.launch {
            val keywords =
                psDatabase.seriesDao().searchKeywordsLimited(connectionModel.uid, "%$searchQuery%", limit)
            launchOnMain(getKeyword(onDbOperation, keywords))
        }
    }

    fun getKeywordPaged(page: Int, itemPerPage: Int, searchQuery: String, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        // The last two arguments are itemPerPage and itemPerPage * page. For example, page 2 with
        // 20 per page gives 20 and 40, and page 0 gives 0, so the second value grows by one page
        // size per page.
        scope.launch {
            val keywords =
                psDatabase.seriesDao().searchSeriesKeywords(connectionModel.uid, "%$searchQuery%", itemPerPage, itemPerPage * page)
            launchOnMain(getKeywordPaged(onDbOperation, keywords))
        }
    }

    fun getRandomKeyword(limit: Int, onDbOperation: (List<SeriesKeywordFts>) -> Unit) {
        scope.launch {
            // The cast exposes SeriesDaoImpl's database so the raw query below can be executed
            // with RandomKeywordCallable. It throws ClassCastException if seriesDao() returns any
            // other implementation.
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The second argument of acquire is the number of ? placeholders, 2 here. Bind indexes
            // are 1-based: index 1 is connectionId and index 2 is the LIMIT.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesKeywordFts WHERE connectionId = ? ORDER BY RANDOM() LIMIT ?",
                2
            )
            query.bindLong(1, connectionModel.uid)
            query.bindLong(2, limit.toLong())
            // The signal is handed to CoroutinesRoom.execute so cancelling this coroutine can
            // cancel the running query. The false argument means no transaction is opened for this
            // read.
            val signal = DBUtil.createCancellationSignal()
            val keywords =
                CoroutinesRoom.execute(seriesDao.database, false, signal, RandomKeywordCallable(seriesDao, query))
            launchOnMain(getRandomKeyword(onDbOperation, keywords))
        }
    }

    fun getRandomSeries(limit: Int, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            // Profile fields are read once here and copied into locals, so every bind below uses
            // the same snapshot of the profile.
            val activeProfile = getActivatedUserProfile()

            val allowedCertificates = activeProfile?.age_rating?.takeIf { it.isNotBlank() }?.let { ageRating ->
                ageRating.split(",")
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .joinToString(",")
            }

            val seriesDao = psDatabase.seriesDao()
            val connectionId = connectionModel.uid
            // profileId selects which column the query matches. A non-null id is compared with
            // profileId; a null id switches to profileUId, which is 0 when no profile is active.
            val profileId = activeProfile?.profile_id
            val profileUId = activeProfile?.uId ?: 0L
            val isKidsProfile = activeProfile?.is_kids_profile == true
            val kidsTargetCertificate = activeProfile?.selected_certificate ?: ""

            // Random series of the profile (by id, else by uid); kids profiles only see the selected certificate
            val seriesDaoImpl = seriesDao as SeriesDaoImpl
            // The 9 placeholders are, in order: connectionId, profileId three times, profileUId,
            // kids flag, certificate twice, and limit. The count passed to acquire must match the
            // highest index bound below.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesModel WHERE connectionId = ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY RANDOM() LIMIT ?",
                9
            )
            query.bindLong(1, connectionId)
            // Slots 2 to 4 all carry profileId, because the SQL tests it twice for null and once
            // against the column, and each ? needs its own bind. For example, with profileId "p1"
            // the clause becomes ('p1' IS NOT NULL AND profileId = 'p1') OR ('p1' IS NULL AND
            // ...), so only the id branch can match.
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
            query.bindLong(5, profileUId)
            // A flag of 0 makes (? = 0 OR ...) true for every row, so profiles that are not kids
            // profiles skip the certificate test entirely.
            query.bindLong(6, if (isKidsProfile) 1L else 0L)
            // Slots 7 and 8 hold the same certificate. With 'UNKNOWN', a kids profile sees rows
            // whose certification_country is '' or 'UNKNOWN'. Any other value matches only rows
            // equal to it, so the empty default matches only rows with ''.
            query.bindString(7, kidsTargetCertificate)
            query.bindString(8, kidsTargetCertificate)
            // The limit goes in last as a long. A limit of 0 returns an empty list, and RANDOM()
            // ordering means repeated calls can return different rows.
            query.bindLong(9, limit.toLong())
            val signal = DBUtil.createCancellationSignal()
            val randomSeries =
                CoroutinesRoom.execute(seriesDaoImpl.database, false, signal, RandomSeriesCallable(seriesDaoImpl, query))
            launchOnMain(getRandomSeries(onDbOperation, randomSeries))
        }
    }

    // Loads recently added series and looks up series by name and release date, running the
    // work on the scope and delivering results to a callback.
    fun getRecentlyAdded(
        limit: Int, isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating = activatedUserProfile?.age_rating

            val ageRatings = ageRating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // profileUid falls back to 0 and isKidsProfile to false when no profile is active. The
            // DAO parameter named ageRating receives the selected certificate.
            val series: List<SeriesModel> = psDatabase.seriesDao().getNonAdultSeriesRecent(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                profileUid = activatedUserProfile?.uId ?: 0,
                isKidsProfile = activatedUserProfile?.is_kids_profile ?: false,
                ageRating = activatedUserProfile?.selected_certificate ?: "",
                limit = limit,
                isExcludeHidden = isExcludeHidden
            )
            launchOnMain(getRecentlyAdded(onDbOperation, series))
        }
    }

    /**
     * This runs the same query as getRecentlyAdded, but the callback is invoked directly inside
     * the scope's coroutine rather than through launchOnMain. It therefore runs on whatever thread
     * the scope dispatches to.
     */
    fun getRecentlyAddedScopeOff(
        limit: Int, isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating = activatedUserProfile?.age_rating

            val ageRatings = ageRating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val series: List<SeriesModel> = psDatabase.seriesDao().getNonAdultSeriesRecent(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                profileUid = activatedUserProfile?.uId ?: 0,
                isKidsProfile = activatedUserProfile?.is_kids_profile ?: false,
                ageRating = activatedUserProfile?.selected_certificate ?: "",
                limit = limit,
                isExcludeHidden = isExcludeHidden
            )
            // A UI callback passed here must switch threads itself, since no launchOnMain wraps
            // this call.
            onDbOperation.invoke(series)
        }
    }

    fun getSeriesByName(name: String, onDbOperation: (SeriesModel?) -> Unit) {
        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The name is compared with =, not LIKE, so only rows whose stored name equals the
            // argument within this connection qualify.
            val statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM SeriesModel WHERE connectionId = ? AND name = ?", 2
            )
            statement.bindLong(1, connectionModel.uid)
            statement.bindString(2, name)
            val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
            // The callable's result, typed SeriesModel?, is passed to the callback as is,
            // including null.
            val series: SeriesModel? = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal, SeriesByNameCallable(seriesDao, statement)
            )
            launchOnMain(getSeriesByName(onDbOperation, series))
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
            // Binds follow placeholder order: 1 is connectionId, 2 is releaseDate (exact
            // equality), and 3 is name, which becomes the inner LIKE pattern. For example, a
            // stored "A.B-C: One, Two" strips to "ABC One Two" and a search for "AB-C: One" strips
            // to "ABC One", so they match. Spaces are kept, and SQLite LIKE ignores ASCII case.
            statement.bindLong(1, connectionModel.uid)
            statement.bindString(2, releaseDate)
            statement.bindString(3, name)
            // Several rows can satisfy the fuzzy name test; SeriesByNameReleaseDateCallable
            // decides what is returned from them.
            val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
            val series: SeriesModel? = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal, SeriesByNameReleaseDateCallable(seriesDao, statement)
            )
            launchOnMain(getSeriesByNameReleaseDate(onDbOperation, series))
        }
    }

    fun getSeriesByNameReleaseDateAndDes(
        name: String,
        releaseDate: String,
        plot: String,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            // After the named connectionId, the arguments are positional: releaseDate, plot, then
            // name. This order differs from this method's own parameter order, so it must be kept
            // in step with the DAO signature.
            val seriesModel =
                psDatabase.seriesDao().getSeriesByNameReleaseDateAndDes(
                    connectionId = connectionModel.uid,
                    releaseDate,
                    plot,
                    name
                )
            launchOnMain { getSeriesByNameReleaseDateAndDes(seriesModel, onDbOperation) }
        }
    }

    fun getSeriesBySeriesId(
        seriesId: String,
        isExcludeHidden: Boolean,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            // The connection uid, the series id and the hidden flag are the only filters. The
            // profile is not read for this lookup.
            val seriesModel = psDatabase.seriesDao().getSeriesBySeriesId(
                connectionModel.uid,
                seriesId,
                isExcludeHidden
            )
            launchOnMain { getSeriesBySeriesId(seriesModel, onDbOperation) }
        }
    }

    // Runs the lookup blocking the calling thread instead of on the builder's scope.
    fun getSeriesBySeriesIdScopeOff(
        seriesId: String,
        isExcludeHidden: Boolean,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        // runBlocking makes the calling thread wait until the query has finished. Only the
        // delivery of the result is handed to launchOnMain, so the callback can still run after
        // this method returns.
        runBlocking {
            val seriesModel = psDatabase.seriesDao().getSeriesBySeriesId(
                connectionModel.uid,
                seriesId,
                isExcludeHidden
            )
            launchOnMain { getSeriesBySeriesIdScopeOff(seriesModel, onDbOperation) }
        }
    }

    fun getSeriesContentCount(
        categoryId: String,
        searchQuery: String,
        genreName: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            // Named arguments pin each value to its DAO parameter. searchQuery and genreName are
            // wrapped in %...%, while categoryId is passed without wildcards.
            val count = psDatabase.seriesDao().countSeriesByCategory(
                connectionId = connectionModel.uid,
                certificate = activatedUserProfile?.selected_certificate ?: "",
                categoryId = categoryId,
                searchQuery = "%$searchQuery%",
                genreName = "%$genreName%",
                isKidsProfileEnable = activatedUserProfile?.is_kids_profile ?: false,
                isExcludeHidden = isExcludeHidden
            )
            launchOnMain { getSeriesContentCount(count, onDbOperation) }
        }
    }

    // Builds the series queries for the active user profile (kids status and
    // certificate) and delivers the results through a main-thread callback.
    fun getSeriesGenreGroup(
        isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // A null profile gives a null profileId, uid 0, isKids false and an empty certificate.
            // The DAO receives these values exactly as the other profile-filtered queries do.
            val response = dao.getSeriesGenreGroup(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                excludeHidden = isExcludeHidden
            )
            launchOnMain {
                getSeriesGenreGroup(response, onDbOperation)
            }
        }
    }

    fun getSeriesListByName(
        name: String, onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // searchName is passed as given, without % wildcards, unlike the search and genre
            // filters elsewhere in this class.
            val response = dao.getSeriesListByName(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                searchName = name
            )
            launchOnMain {
                getSeriesListByName(response, onDbOperation)
            }
        }
    }

    fun getSeriesRecentlyAdded(
        genreName: String,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {
            val activatedUserProfile = getActivatedUserProfile()
            val ageRating =
                activatedUserProfile?.age_rating?.takeIf { it.isNotBlank() }?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // Only the genre is wrapped in %...%. An empty genreName therefore gives "%%" and does
            // not narrow the result, while limit caps its size.
            val response = dao.getNonAdultSeries(
                connectionId = connectionModel.uid,
                profileId = activatedUserProfile?.profile_id,
                userProfileUid = activatedUserProfile?.uId ?: 0,
                isKids = activatedUserProfile?.is_kids_profile ?: false,
                selectedCertificate = activatedUserProfile?.selected_certificate ?: "",
                searchGenre = "%$genreName%",
                excludeHidden = isExcludeHidden,
                limit = limit
            )
            launchOnMain {
                getSeriesRecentlyAdded(response, onDbOperation)
            }
        }
    }

    /**
     * Handles series search and sort operations with age rating and user profile filtering
     */
    fun getSeriesSearchAndSort(
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatings = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesImpl = psDatabase.seriesDao()
            // The sort option reaches the DAO as its enum constant name. Renaming a PSSortOption
            // constant therefore changes the string the query receives. The eleven arguments are
            // positional and must follow the DAO's parameter order.
            val list = seriesImpl.getSeriesByCategoryAndGenre(
                connectionModel.uid,
                activeProfile?.profile_id,
                activeProfile?.uId ?: 0L,
                activeProfile?.is_kids_profile == true,
                activeProfile?.selected_certificate ?: "",
                "%$searchQuery%",
                categoryId,
                "%$genreName%",
                isExcludeHidden,
                sortOption.name,
                limit
            )
            launchOnMain { getSeriesSearchAndSort(list, onDbOperation) }
        }
    }

    /**
     * Handles series filtering by favorite status along with other criteria
     */
    fun getSeriesSearchAndSortByFavorite(
        searchQuery: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatings = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesImpl = psDatabase.seriesDao()
            // This query has no category or limit argument. Genre, name, certificate and the kids
            // flag are matched against favourites of this connection.
            val list = seriesImpl.getFavouriteSeriesByGenre(
                connectionId = connectionModel.uid,
                profileUId = activeProfile?.uId ?: 0L,
                profileId = activeProfile?.profile_id,
                certificationCountry = activeProfile?.selected_certificate ?: "",
                nameQuery = "%$searchQuery%",
                genre = "%$genreName%",
                sortOption = sortOption.name,
                isKidsProfile = activeProfile?.is_kids_profile == true,
                excludeHidden = isExcludeHidden
            )
            launchOnMain { getSeriesSearchAndSortByFavorite(list, onDbOperation) }
        }
    }

    /**
     * Handles paginated series search and sort operations
     */
    fun getSeriesSearchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        categoryId: String,
        genreName: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (MutableList<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val activeProfile = getActivatedUserProfile()
            // Normalised age rating list; computed but not passed to the query
            val ageRatings = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.let { parts ->
                    val mappedParts = ArrayList<String>(parts.size)
                    for (part in parts) {
                        StringListHelper.appendToList(part, mappedParts)
                    }
                    mappedParts
                }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesImpl = psDatabase.seriesDao()
            // pageSize and pageIndex are passed unchanged, so any offset arithmetic is left to the
            // DAO. This differs from getKeywordPaged, which computes itemPerPage * page here.
            val list = seriesImpl.getSeriesByGenreAndName(
                pageSize,
                pageIndex,
                connectionId = connectionModel.uid,
                profileUId = activeProfile?.uId ?: 0L,
                profileId = activeProfile?.profile_id,
                certificationCountry = activeProfile?.selected_certificate ?: "",
                nameQuery = "%$searchQuery%",
                categoryId = categoryId,
                genre = "%$genreName%",
                sortOrder = sortOption.name,
                isKidsProfile = activeProfile?.is_kids_profile == true,
                excludeHidden = isExcludeHidden
            )
            // The callback is called directly inside the lambda given to launchOnMain, with the
            // list as returned by the DAO.
            launchOnMain { onDbOperation(list) }
        }
    }

    // Builds and runs series queries on the database. Each operation runs on the coroutine scope,
    // loads the activated profile and the matching series, then hands the results back on the main
    // thread through a callback.
    fun resetFavouriteSeries(
        onDbOperation: () -> Unit
    ) {

        scope.launch {

            // Passes false with the connection uid, so the reset touches only this connection's
            // series. The callback carries no data and only signals that the update has finished.
            psDatabase.seriesDao()
                .resetFavouriteSeries(false, connectionModel.uid)

            launchOnMain {
                onDbOperation.invoke()
            }
        }
    }

    // --- SEARCH AND SORT SERIES ---

    fun searchAndSort(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {

            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The nine arguments are positional. Profile id comes before profile uid here, then
            // the kids flag, certificate, search pattern, hidden flag, sort name and limit.
            val data = psDatabase.seriesDao()
                .getSeriesPagedByName(
                    connectionModel.uid, activeProfile?.profile_id,
                    activeProfile?.uId ?: 0L,
                    activeProfile?.is_kids_profile == true,
                    activeProfile?.selected_certificate ?: "",
                    "%$searchQuery%",
                    isExcludeHidden,
                    sortOption.name,
                    limit
                )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }

    // --- FILTERED SERIES (BY CATEGORY + GENRE) ---

    fun searchAndSortByCategory(
        categoryId: String,
        searchQuery: String,
        genre: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {

        scope.launch {

            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // No limit or page is passed, so the size of the list depends entirely on the DAO
            // query. categoryId is bound without wildcards.
            val data = psDatabase.seriesDao()
                .getSeriesByGenrePaged(
                    connectionModel.uid, activeProfile?.profile_id,
                    activeProfile?.uId ?: 0L,
                    activeProfile?.is_kids_profile == true,
                    activeProfile?.selected_certificate ?: "",
                    categoryId,
                    "%$searchQuery%",
                    "%$genre%",
                    isExcludeHidden,
                    sortOption.name
                )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }

    fun searchAndSortByCategoryCount(
        categoryId: String,
        searchQuery: String,
        genre: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {

        scope.launch {

            val activeProfile: UserProfileModel? = getActivatedUserProfile()

            // Normalised age ratings; computed but not passed to the query
            val formattedAgeRating = activeProfile?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // The positional order differs from searchAndSort: profile uid comes before profile
            // id, and the kids flag sits near the end. Uid and id have different types, so
            // swapping them would not compile. categoryId and the two patterns are all Strings, so
            // a swap among them would compile silently.
            val data = psDatabase.seriesDao().countSeriesFiltered(
                connectionModel.uid,
                activeProfile?.uId ?: 0L,
                activeProfile?.profile_id,
                activeProfile?.selected_certificate ?: "",
                categoryId,
                "%$searchQuery%",
                "%$genre%",
                activeProfile?.is_kids_profile == true,
                isExcludeHidden
            )

            launchOnMain {
                onDbOperation.invoke(data)
            }
        }
    }

    fun searchAndSortByCategoryPage(categoryId: String, pageSize: Int, pageIndex: Int, searchQuery: String,
                                    genre: String,
                                    sortOption: PSSortOption,
                                    isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            val profileModel = getActivatedUserProfile()

            // Comma-separated age ratings of the profile, empty entries dropped; the value is not passed on
            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    ArrayList<String>().apply { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")

            val dao = psDatabase.seriesDao()

            // There are twelve positional arguments. pageSize and pageIndex lead, and three String
            // filters (categoryId, search pattern, genre pattern) sit next to each other, so their
            // order must be checked against the DAO when it changes.
            val result = dao.searchSeriesByCategory(
                pageSize, pageIndex, connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "", categoryId,
                "%$searchQuery%", "%${genre}%", sortOption.name, profileModel?.is_kids_profile ?: false, isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortByFavorite(searchQuery: String,
                                sortOption: PSSortOption,
                                isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit) {
        scope.launch {
            val profileModel = getActivatedUserProfile()

            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    ArrayList<String>().apply { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")

            val dao = psDatabase.seriesDao()
            // Favourites are filtered by search text, certificate, kids flag and hidden flag only.
            // No genre or category is bound here.
            val result = dao.getFavouriteSeries(
                connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "",
                "%$searchQuery%",
                sortOption.name, profileModel?.is_kids_profile ?: false, isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }
        }
    }

    fun searchAndSortCategory(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean, onDbOperation: (List<SeriesModel>) -> Unit

        ) {
        scope.launch {
            val profileModel = getActivatedUserProfile()
            var allowedRating = profileModel?.age_rating?.takeIf { it.isNotBlank() }
                ?.split(",")?.flatMap { rating ->
                    ArrayList<String>().apply { StringListHelper.appendToList(rating, this) }
                }?.filter { it.isNotEmpty() }?.joinToString(",")
            // The result, typed as a list of series, is passed to the callback unchanged. The sort
            // name and search pattern are bound just as in searchAndSortByFavorite.
            val result = psDatabase.seriesDao().getCategoriesWithCount(
                connectionModel.uid, profileModel?.uId ?: 0,
                profileModel?.profile_id, profileModel?.selected_certificate ?: "",
                "%$searchQuery%",
                sortOption.name, profileModel?.is_kids_profile?: false, isExcludeHidden
            )
            launchOnMain { onDbOperation(result) }

        }
    }

    // Runs series searches on the database in background coroutines and passes the results to the main thread.
    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()

            userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // pageSize and pageIndex come after the search pattern and before the hidden flag in
            // this DAO call, a different place than in getSeriesByGenreAndName.
            val seriesModelList =
                psDatabase.seriesDao().searchAndSortPage(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$searchQuery%",
                    pageSize,
                    pageIndex,
                    isExcludeHidden,
                    sortOption.name
                )

            launchOnMain { onDbOperation(seriesModelList) }
        }
    }

    /**
     * Searches and sorts the series list, by keyword when one is given.
     *
     * @param searchQuery the search text
     * @param sortOption the sort order
     * @param isExcludeHidden whether hidden series are left out
     * @param keyword the keyword (may be null; without it the plain search runs)
     * @param limit the most series returned
     */
    fun searchAndSortWithKeyword(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        keyword: String?,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // Only a null keyword falls back to the plain search. An empty keyword still runs
            // searchWithKeyword with the pattern "%%", and a keyword search that returns an empty
            // list is passed on as is. The keyword branch binds neither searchQuery nor
            // sortOption.
            val seriesModelList = if (keyword != null) {
                // Keyword substring match
                psDatabase.seriesDao().searchWithKeyword(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$keyword%",
                    isExcludeHidden,
                    limit
                )
            } else {
                null  // no keyword: the plain search below runs
            }

            // Without a keyword, fall back to the plain search
            val finalModelList = seriesModelList ?: 
                psDatabase.seriesDao().searchAndSort(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$searchQuery%",
                    isExcludeHidden,
                    sortOption.name,
                    limit
                )

            launchOnMain(SearchAndSortWithKeywordOperation(onDbOperation, finalModelList, notResumed))
        }
    }

    fun searchAndSortCount(
        searchQuery: String = "",
        isExcludeHidden: Boolean = false,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            // This count ignores the profile and genre; only the connection, the search pattern
            // and the hidden flag narrow it.
            val longCount =
                psDatabase.seriesDao().getSearchCount(connectionModel.uid, "%$searchQuery%", isExcludeHidden)
            launchOnMain { onDbOperation(longCount) }

        }
    }

    fun searchSeriesByTMDB(
        tmdbId: String,
        onDbOperation: (SeriesModel?) -> Unit
    ) {
        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // Two slots are bound: connection uid, then tmdbId. tmdb_id is compared with =, so
            // only an exact string match returns a row.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId =? AND tmdb_id = ?", 2)
            query.bindLong(1, connectionModel.uid)
            if (tmdbId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, tmdbId)
            }
            val signal: CancellationSignal = DBUtil.createCancellationSignal()
            // The execute call is not in a transaction. The signal ties query cancellation to this
            // coroutine, and the SeriesModel? result goes to the callback unchanged.
            val model = CoroutinesRoom.execute(seriesDao.db, false, signal, SeriesByTmdbIdCallable(seriesDao, query))
            launchOnMain(SearchSeriesByTmdbOperation(onDbOperation, model, notResumed))
        }
    }

    fun searchSeriesIDByTMDB(
        tmdbId: String,
        onDbOperation: (String?) -> Unit
    ) {
        scope.launch {
            // The query runs directly on the generated DAO implementation.
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            val uid = connectionModel.uid
            // Only series_id is selected, and the callable's String? result reaches the callback
            // as is, null when nothing is found.
            val query = RoomSQLiteQuery.acquire(
                "SELECT series_id FROM SeriesModel WHERE connectionId =? AND tmdb_id = ?", 2
            )
            query.bindLong(1, uid)
            if (tmdbId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, tmdbId)
            }
            val cancellationSignal = DBUtil.createCancellationSignal()
            val seriesId = CoroutinesRoom.execute(
                seriesDao.db, false, cancellationSignal,
                SearchSeriesIdByTmdbCallable(seriesDao, query)
            )
            launchOnMain(SearchSeriesIdByTmdbOperation(onDbOperation, seriesId, notResumed))
        }
    }

    fun updateFavourite(
        seriesId: String,
        isFavourite: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            // The row is identified by seriesId together with the connection uid, so the same
            // seriesId under another connection is not changed.
            psDatabase.seriesDao()
                .updateFavourite(seriesId, connectionModel.uid, isFavourite)
            launchOnMain(UpdateFavouriteOperation(onDbOperation, notResumed))
        }
    }

    fun updateHidden(
        categoryId: String,
        isHidden: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val categoryDao = psDatabase.categoryDao() as CategoryDaoImpl
            // The true flag wraps each update in its own transaction. The category is updated
            // first and the series of that category second, in separate transactions, so the two
            // changes are committed one after the other rather than together.
            CoroutinesRoom.execute(
                categoryDao.db, true,
                UpdateCategoryHiddenCallable(
                    categoryDao, isHidden, connectionModel.uid, categoryId, PSStreamType.SERIES
                )
            )
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // The series update uses the same isHidden, connection uid and categoryId as the
            // category update above, so the category and its series end up with the same flag.
            CoroutinesRoom.execute(
                seriesDao.db, true,
                UpdateSeriesHiddenCallable(seriesDao, isHidden, connectionModel.uid, categoryId)
            )
            launchOnMain(UpdateHiddenOperation(onDbOperation, notResumed))
        }
    }

    fun updateParentalControl(
        categoryId: String,
        isParentalControlOn: Boolean,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val categoryDao = psDatabase.categoryDao() as CategoryDaoImpl
            // Works like updateHidden: the category flag is written first, then the series of that
            // category, each in its own transaction, and the callback runs only after both have
            // finished.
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
            launchOnMain(UpdateParentalControlOperation(onDbOperation, notResumed))
        }
    }

    fun updateTmdbLogo(
        uid: Long,
        tmdbLogo: String,
        onDbOperation: () -> Unit
    ) {

        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // uid here is the series row's own uid parameter, distinct from connectionModel.uid;
            // both are passed so the logo is written to one row of this connection.
            CoroutinesRoom.execute(
                seriesDao.db, true,
                UpdateSeriesTmdbLogoCallable(seriesDao, tmdbLogo, connectionModel.uid, uid)
            )
            launchOnMain(UpdateTmdbLogoOperation(onDbOperation, notResumed))
        }
    }
}

/**
 * The completion of an *Operation (a compiled coroutine block) that launchOnMain runs. Running it
 * creates a fresh instance with the real completion, so the one built here is never resumed.
 */
private val notResumed = Continuation<Any?>(EmptyCoroutineContext) {}
