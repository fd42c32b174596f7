/*
 * Declares every series operation SeriesDaoImpl must provide, each scoped by connectionId: inserts
 * of series and keyword rows, filtered and paged reads, counts, flag updates and deletes. Reads
 * combine profile (profileId, profileUId), certification, name or keyword, category, genre, hidden
 * and sort filters; counts return Long. Forwarders sometimes pass arguments into parameters of
 * other names or positions. Changing an abstract member's signature means editing its forwarders
 * as well.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel

/**
 * The series queries of PSDatabase (SeriesModel and SeriesKeywordFts rows, keyed by connection),
 * implemented by SeriesDaoImpl. A member with a body is another name callers use for a query that
 * SeriesDaoImpl declares under its own name.
 */
interface SeriesDao {
    /**
     * Writes a single keyword row and returns nothing, unlike the list form
     * insertSeriesKeywordList, which returns ids.
     */
    suspend fun insertKeywordFts(keywordFts: SeriesKeywordFts)

    /**
     * The top-level insertSeries of the same shape in SeriesTransactions stamps connectionId on
     * the model. It reuses the uid of any existing row with the same series_id, so inserting the
     * same series again replaces the row instead of duplicating it.
     */
    suspend fun insertSeries(seriesEntity: SeriesModel, connectionId: Long)

    /**
     * SeriesTransactions' function of the same name calls insertSeries once per item, so each
     * series costs one uid lookup plus one insert.
     */
    suspend fun insertSeriesBatchForConnection(seriesList: ArrayList<SeriesModel>, connectionId: Long)

    /**
     * Takes no connectionId, unlike insertSeriesBatchForConnection, so the models must already
     * hold the right one.
     */
    suspend fun insertSeriesBatch(seriesList: ArrayList<SeriesModel>)

    /**
     * The same write as insertSeriesBatch, under another name.
     */
    suspend fun insertSeriesList(series: ArrayList<SeriesModel>) = insertSeriesBatch(series)

    // @JvmWildcard: the Java overrides take the Continuation<? super List<? extends Long>> that
    // InsertCallable's result fits.
    suspend fun replaceSeriesList(seriesList: ArrayList<SeriesModel>): List<@JvmWildcard Long>

    /**
     * insertSeriesKeywordListSync forwards here.
     */
    suspend fun insertSeriesKeywordList(keywords: ArrayList<SeriesKeywordFts>): List<@JvmWildcard Long>

    /**
     * Also a suspend call; it returns insertSeriesKeywordList's list unchanged.
     */
    suspend fun insertSeriesKeywordListSync(keywords: ArrayList<SeriesKeywordFts>) =
        insertSeriesKeywordList(keywords)

    /**
     * The one write here that is not suspend, so it returns its Int on the calling thread and
     * blocks it for the write. Its parameter order (seriesId, connectionId, isHidden) is the
     * reverse of SharedUpdateStatement's bind order (hidden, connectionId, series_id).
     */
    fun updateHiddenStatus(seriesId: String?, connectionId: Long, isHidden: Boolean): Int

    /**
     * Returns a MutableList, unlike most reads here, so callers may change the list they receive.
     */
    suspend fun getSeriesByCategoryAndGenre(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, categoryId: String?, genre: String?,
        hideHidden: Boolean, sortOrder: String?, limit: Int,
    ): MutableList<SeriesModel>

    /**
     * Three names reach this query: this one, getSeriesPagedByName and searchAndSort, all with the
     * same nine arguments in the same order.
     */
    suspend fun getSeriesByNameLimited(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, hideHidden: Boolean, sortOrder: String?, limit: Int,
    ): List<SeriesModel>

    /**
     * Passes everything through unchanged. It has no offset parameter, only limit.
     */
    suspend fun getSeriesPagedByName(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, hideHidden: Boolean, sortOrder: String?, limit: Int,
    ) = getSeriesByNameLimited(
        connectionId, profileId, profileUId, filterByCertification, certificationCountry, nameQuery,
        hideHidden, sortOrder, limit,
    )

    suspend fun searchAndSort(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, hideHidden: Boolean, sortOrder: String?, limit: Int,
    ) = getSeriesByNameLimited(
        connectionId, profileId, profileUId, filterByCertification, certificationCountry, nameQuery,
        hideHidden, sortOrder, limit,
    )

    /**
     * The count for the name search; getSearchCount forwards here with the same three arguments.
     */
    suspend fun countSeriesByName(connectionId: Long, nameQuery: String?, hideHidden: Boolean): Long

    suspend fun getSearchCount(connectionId: Long, nameQuery: String?, hideHidden: Boolean) =
        countSeriesByName(connectionId, nameQuery, hideHidden)

    /**
     * Here limit and offset sit between nameQuery and hideHidden, while getSeriesByCategory takes
     * them first. Both are Int, so a swapped pair still compiles.
     */
    suspend fun getSeriesPage(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, limit: Int, offset: Int, hideHidden: Boolean,
        sortOrder: String?,
    ): List<SeriesModel>

    /**
     * pageSize goes in as limit and pageIndex goes in unchanged as offset, with no multiplication.
     * For example, pageIndex 40 with pageSize 20 asks getSeriesPage for 20 rows starting at offset
     * 40.
     */
    suspend fun searchAndSortPage(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, nameQuery: String?, pageSize: Int, pageIndex: Int, hideHidden: Boolean,
        sortOrder: String?,
    ) = getSeriesPage(
        connectionId, profileId, profileUId, filterByCertification, certificationCountry, nameQuery,
        pageSize, pageIndex, hideHidden, sortOrder,
    )

    /**
     * Keyword search with both limit and offset; searchKeywordsLimited takes a limit only.
     */
    suspend fun searchSeriesKeywords(
        connectionId: Long, keywordQuery: String?, limit: Int, offset: Int,
    ): List<SeriesKeywordFts>

    suspend fun searchKeywordsLimited(connectionId: Long, keywordQuery: String?, limit: Int): List<SeriesKeywordFts>

    suspend fun getSeriesByKeyword(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, keywordQuery: String?, hideHidden: Boolean, limit: Int,
    ): List<SeriesModel>

    /**
     * Declared nullable, but the body returns getSeriesByKeyword's non-null list, so it never
     * returns null.
     */
    suspend fun searchWithKeyword(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, keywordQuery: String?, hideHidden: Boolean, limit: Int,
    ): List<SeriesModel>? = getSeriesByKeyword(
        connectionId, profileId, profileUId, filterByCertification, certificationCountry, keywordQuery,
        hideHidden, limit,
    )

    /**
     * Takes no limit or offset, so any cap on the rows must come from the query itself.
     */
    suspend fun getSeriesByGenrePaged(
        connectionId: Long, profileId: String?, profileUId: Long, filterByCertification: Boolean,
        certificationCountry: String, categoryId: String?, nameQuery: String?, genre: String?,
        hideHidden: Boolean, sortOrder: String?,
    ): List<SeriesModel>

    /**
     * nameQuery comes before categoryId here but after it in searchSeriesByCategory. Both are
     * String?, so swapping them compiles and silently changes the filter.
     */
    suspend fun getSeriesByCategory(
        limit: Int, offset: Int, connectionId: Long, profileUId: Long, profileId: String?,
        certificationCountry: String, nameQuery: String?, categoryId: String?, genre: String?,
        sortOrder: String?, filterByCertification: Boolean, hideHidden: Boolean,
    ): MutableList<SeriesModel>

    /**
     * isKidsProfile is passed as filterByCertification and excludeHidden as hideHidden. pageSize
     * and pageIndex go in unchanged as limit and offset, as in searchAndSortPage.
     */
    suspend fun getSeriesByGenreAndName(
        pageSize: Int, pageIndex: Int, connectionId: Long, profileUId: Long, profileId: String?,
        certificationCountry: String, nameQuery: String?, categoryId: String?, genre: String?,
        sortOrder: String?, isKidsProfile: Boolean, excludeHidden: Boolean,
    ) = getSeriesByCategory(
        pageSize, pageIndex, connectionId, profileUId, profileId, certificationCountry, nameQuery, categoryId,
        genre, sortOrder, isKidsProfile, excludeHidden,
    )

    /**
     * Returns a List, where getSeriesByCategory returns a MutableList; mind the categoryId and
     * nameQuery order noted there.
     */
    suspend fun searchSeriesByCategory(
        limit: Int, offset: Int, connectionId: Long, profileUId: Long, profileId: String?,
        certificationCountry: String, categoryId: String?, nameQuery: String?, genre: String?,
        sortOrder: String?, filterByCertification: Boolean, hideHidden: Boolean,
    ): List<SeriesModel>

    /**
     * Takes no limit or offset.
     */
    suspend fun getCategoriesWithCount(
        connectionId: Long, profileUId: Long, profileId: String?, certificationCountry: String,
        categoryNameQuery: String?, sortOrder: String?, filterByCertification: Boolean, hideHidden: Boolean,
    ): List<SeriesModel>

    /**
     * Takes the filters of getSeriesByCategory minus sort, limit and offset, so it can give the
     * total for that paged list.
     */
    suspend fun countSeriesFiltered(
        connectionId: Long, profileUId: Long, profileId: String?, certificationCountry: String,
        categoryId: String?, nameQuery: String?, genre: String?, filterByCertification: Boolean,
        hideHidden: Boolean,
    ): Long

    suspend fun getFavouriteSeries(
        connectionId: Long, profileUId: Long, profileId: String?, certificationCountry: String,
        nameQuery: String?, sortOrder: String?, filterByCertification: Boolean, hideHidden: Boolean,
    ): List<SeriesModel>

    suspend fun getFavouriteSeriesByGenre(
        connectionId: Long, profileUId: Long, profileId: String?, certificationCountry: String, nameQuery: String?,
        genre: String?, sortOption: String?, isKidsProfile: Boolean, excludeHidden: Boolean,
    ): MutableList<SeriesModel>

    /**
     * Takes no profile or certification arguments, so its count cannot be narrowed by them, unlike
     * getFavouriteSeriesByGenre.
     */
    suspend fun countFavouriteSeriesByGenre(
        connectionId: Long, genre: String?, nameQuery: String?, hideHidden: Boolean,
    ): Long

    /**
     * The same count with the same argument order.
     */
    suspend fun getFavoriteSeriesCount(connectionId: Long, genre: String?, nameQuery: String?, hideHidden: Boolean) =
        countFavouriteSeriesByGenre(connectionId, genre, nameQuery, hideHidden)

    suspend fun getNonAdultSeriesRecent(
        connectionId: Long, profileId: String?, profileUid: Long, isKidsProfile: Boolean,
        ageRating: String, isExcludeHidden: Boolean, limit: Int,
    ): List<SeriesModel>

    /**
     * Adds searchGenre to getNonAdultSeriesRecent's parameter set; both take limit last.
     */
    suspend fun getNonAdultSeries(
        connectionId: Long, profileId: String?, userProfileUid: Long, isKids: Boolean,
        selectedCertificate: String, searchGenre: String?, excludeHidden: Boolean, limit: Int,
    ): List<SeriesModel>

    /**
     * isKids and hideHidden are the last two arguments, both Boolean; keep that order when
     * calling.
     */
    suspend fun countSeriesByCertification(
        connectionId: Long, certificationCountry: String, genre: String?, nameQuery: String?,
        isKids: Boolean, hideHidden: Boolean,
    ): Long

    suspend fun countSeriesByCategory(
        connectionId: Long, certificate: String, categoryId: String?, searchQuery: String?,
        genreName: String?, isKidsProfileEnable: Boolean, isExcludeHidden: Boolean,
    ): Long

    /**
     * All four keys are non-null Strings; a null result is how no match shows.
     */
    suspend fun getSeriesByNameReleaseDateAndDes(
        connectionId: Long, releaseDate: String, plot: String, name: String,
    ): SeriesModel?

    suspend fun getSeriesBySeriesId(connectionId: Long, seriesId: String, hideHidden: Boolean): SeriesModel?

    suspend fun getSeriesGenreGroup(
        connectionId: Long, profileId: String?, userProfileUid: Long, isKids: Boolean,
        selectedCertificate: String, excludeHidden: Boolean,
    ): List<SeriesModel>

    /**
     * searchName is non-null here, while the other reads take String? queries.
     */
    suspend fun getSeriesListByName(
        connectionId: Long, profileId: String?, userProfileUid: Long, isKids: Boolean,
        selectedCertificate: String, searchName: String,
    ): List<SeriesModel>

    suspend fun getFavouriteName(connectionId: Long): List<String>

    /**
     * The two-argument updateFavourite forwards here.
     */
    suspend fun resetFavouriteSeries(isFavourite: Boolean, connectionId: Long): Int

    suspend fun updateFavourite(isFavourite: Boolean, connectionId: Long) =
        resetFavouriteSeries(isFavourite, connectionId)

    /**
     * Overloads resolve by parameter list: passing a seriesId selects this per-series update, not
     * resetFavouriteSeries.
     */
    suspend fun updateFavourite(seriesId: String, connectionId: Long, isFavourite: Boolean): Int

    suspend fun updateProfileId(profileId: String?, profileUId: Long, connectionId: Long): Int

    /**
     * isKids is an Int here, where the read queries take Boolean kid flags.
     */
    suspend fun updateKidsContent(
        isKids: Int, ageRatings: String?, selectedCertificate: String?, profileId: String?,
        profileUId: Long, connectionId: Long,
    ): Int

    /**
     * deleteSeriesForConnection and clearSeries both forward here unchanged.
     */
    suspend fun deleteAllSeriesByConnectionId(connectionId: Long): Int

    suspend fun deleteSeriesForConnection(connectionId: Long) = deleteAllSeriesByConnectionId(connectionId)

    suspend fun clearSeries(connectionId: Long) = deleteAllSeriesByConnectionId(connectionId)

    /**
     * deleteSeriesKeywordsForConnection forwards here unchanged.
     */
    suspend fun deleteAllSeriesRelatedByConnectionId(connectionId: Long): Int

    suspend fun deleteSeriesKeywordsForConnection(connectionId: Long) =
        deleteAllSeriesRelatedByConnectionId(connectionId)

    suspend fun clearSeriesCategories(connectionId: Long): Int
}
