/*
 * Declares the queries and writes the VOD screens use over VodModel rows and their keyword rows:
 * keyword lookups, bounded and paged lists, counts, favourites, genre lists, and updates or
 * deletes scoped to a connection. Every read takes a connection or playlist id, and most also take
 * the profile, kids, certificate and hidden filters. Each member with a body forwards its
 * arguments in the same order to one abstract member, so both names return the same result.
 * Neighbouring parameters often share a type, and the orders differ from method to method, so
 * named arguments keep a call from sending a value to the wrong slot.
 */
package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/** The DAO behind vodDao(): implemented by VodModelDao. */
typealias VodModelDaoImpl = VodModelDao

/** The DAO behind vodDao(): implemented by VodModelDao. */
typealias VodDaoImpl = VodModelDao

/**
 * The queries over VodModel and vodkeywordfts. Search and genre arguments are LIKE patterns; a
 * profileId that is not null selects the rows stamped with it, else profileUId does; the kids flag
 * turns on the certificate test and the hidden flag keeps only rows with hidden = 0. The members
 * with bodies are the callers' names for VodModelDao's own methods.
 */
interface VodDao {
    /**
     * Returns at most limit keyword rows for the connection. The caller supplies any wildcards in
     * query, for example "%heat%". getKeywordsPage takes the same arguments plus startIndex.
     */
    suspend fun getKeywordsLimited(connectionId: Long, query: String?, limit: Int): List<VodKeywordFts>

    suspend fun getKeywordsPage(connectionId: Long, query: String?, limit: Int, startIndex: Int): List<VodKeywordFts>

    suspend fun getRecentKeywordModels(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        selectedCertificate: String,
        searchQuery: String?,
        isExcludeHidden: Boolean,
        limit: Int,
    ): List<VodModel>

    /**
     * limit and offset come before isExcludeHidden and orderBy here, while getSearchModelsPage
     * opens with limit and offset. A swapped Int or Boolean argument still compiles.
     */
    suspend fun getCategoryModelsPage(
        playlistId: Long,
        profileId: String?,
        profileUId: Long,
        isKidsProfile: Boolean,
        certificate: String,
        categoryId: String?,
        searchQuery: String?,
        limit: Int,
        offset: Int,
        isExcludeHidden: Boolean,
        orderBy: String?,
    ): List<VodModel>

    /**
     * Takes no offset and returns one bounded list. query comes before categoryId, and genre
     * follows them.
     */
    suspend fun getSearchModelsLimited(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        categoryId: String?,
        genre: String?,
        isExcludeHidden: Boolean,
        sortBy: String?,
        limit: Int,
    ): List<VodModel>

    /**
     * getFilteredModelsPage has the same parameter order except that categoryId and query swap
     * places. Both are String?, so a call copied from one method to the other compiles but filters
     * on the wrong value.
     */
    suspend fun getSearchModelsPage(
        limit: Int,
        offset: Int,
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        query: String?,
        categoryId: String?,
        genre: String?,
        sortBy: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /**
     * Takes no limit and returns every match. The count for favourites, countFavouriteModels,
     * takes no profile, kids or certificate argument.
     */
    suspend fun getFavouriteGenreModels(
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        searchQuery: String?,
        genre: String?,
        sortBy: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /**
     * The id is named playlistId here, and there is no genre filter.
     */
    suspend fun getFavouriteModels(
        playlistId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        searchQuery: String?,
        orderBy: String?,
        isKidsProfile: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /** One row per category_id, with channel_count_per_group counting its rows. */
    suspend fun getGroupedCategories(
        playlistId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        searchQuery: String?,
        orderBy: String?,
        isKidsProfile: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /**
     * countFilteredModels takes the same filters without paging or sort, so a pager can size
     * itself: a total of 45 with limit 20 takes three pages.
     */
    suspend fun getFilteredModelsPage(
        limit: Int,
        offset: Int,
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        categoryId: String?,
        query: String?,
        genre: String?,
        sortBy: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /**
     * Takes no genre and no limit, so it returns every match in the category.
     */
    suspend fun getModelsByCategory(
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        categoryId: String?,
        query: String?,
        sortBy: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): List<VodModel>

    /**
     * Takes the filter arguments of getModelsByCategory, in the same order, without sortBy.
     */
    suspend fun countModelsByCategory(
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        categoryId: String?,
        query: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long

    suspend fun countFilteredModels(
        connectionId: Long,
        profileUId: Long,
        profileId: String?,
        certificate: String,
        categoryId: String?,
        query: String?,
        genre: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long

    /** Favourites of every profile of the connection. */
    suspend fun countFavouriteModels(connectionId: Long, genre: String?, query: String?, isExcludeHidden: Boolean): Long

    /**
     * Filters only on profile, kids and certificate. It takes no query, hidden flag or sort.
     */
    suspend fun getRandomModelsLimited(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        limit: Int,
    ): List<VodModel>

    /**
     * getVisibleModelsLimited forwards here, with sortBy as the second-to-last argument and limit
     * as the last.
     */
    suspend fun getModelsLimited(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        isExcludeHidden: Boolean,
        sortBy: String?,
        limit: Int,
    ): List<VodModel>

    /**
     * Forwards selectedCertificate as certificate, searchQuery as query and sortOption as sortBy,
     * with no change in order.
     */
    suspend fun getVisibleModelsLimited(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        selectedCertificate: String,
        searchQuery: String?,
        isExcludeHidden: Boolean,
        sortOption: String?,
        limit: Int,
    ): List<VodModel> = getModelsLimited(
        connectionId, profileId, profileUId, isKids, selectedCertificate, searchQuery, isExcludeHidden, sortOption, limit
    )

    /**
     * Takes the filters of getModelsPage without limit, offset or sortBy.
     */
    suspend fun countModels(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        isExcludeHidden: Boolean,
    ): Long

    /**
     * Forwards unchanged to countModels.
     */
    suspend fun countVisibleModels(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        isExcludeHidden: Boolean,
    ): Long = countModels(connectionId, profileId, profileUId, isKids, certificate, query, isExcludeHidden)

    /**
     * limit and offset sit between query and isExcludeHidden.
     */
    suspend fun getModelsPage(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        limit: Int,
        offset: Int,
        isExcludeHidden: Boolean,
        sortBy: String?,
    ): List<VodModel>

    /**
     * pageSize and pageIndex go through unchanged as limit and offset, with no conversion from
     * page to row.
     */
    suspend fun getModelsPageFiltered(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        query: String?,
        pageSize: Int,
        pageIndex: Int,
        isExcludeHidden: Boolean,
        sortBy: String?,
    ): List<VodModel> = getModelsPage(
        connectionId, profileId, profileUId, isKids, certificate, query, pageSize, pageIndex, isExcludeHidden, sortBy
    )

    /**
     * Takes no limit and returns every match of all the filters together.
     */
    suspend fun getFilteredModels(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        categoryId: String?,
        query: String?,
        genre: String?,
        isExcludeHidden: Boolean,
        sortBy: String?,
    ): List<VodModel>

    /**
     * Forwards unchanged to getFilteredModels, so the order comes from sortBy there.
     */
    suspend fun getSortedModels(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        categoryId: String?,
        query: String?,
        genre: String?,
        isExcludeHidden: Boolean,
        sortBy: String?,
    ): List<VodModel> = getFilteredModels(
        connectionId, profileId, profileUId, isKids, certificate, categoryId, query, genre, isExcludeHidden, sortBy
    )

    /** Newest added first, leaving out names that look adult. */
    suspend fun getSafeModelsByAdded(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        isExcludeHidden: Boolean,
        limit: Int,
    ): List<VodModel>

    /**
     * Forwards to getSafeModelsByAdded, so it returns the newest added first and leaves out the
     * same names.
     */
    suspend fun getSafeModelsLimited(
        connectionId: Long,
        profileId: String?,
        profileUId: Long,
        isKids: Boolean,
        certificate: String,
        isExcludeHidden: Boolean,
        limit: Int,
    ): List<VodModel> = getSafeModelsByAdded(connectionId, profileId, profileUId, isKids, certificate, isExcludeHidden, limit)

    /** Counts over every profile of the connection. */
    suspend fun countGenreModels(
        connectionId: Long,
        certificate: String,
        genre: String?,
        query: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long

    /**
     * Forwards to countGenreModels, so it also counts across every profile and filters on both
     * genre and query.
     */
    suspend fun countModelsByName(
        connectionId: Long,
        certificate: String,
        genre: String?,
        query: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long = countGenreModels(connectionId, certificate, genre, query, isKids, isExcludeHidden)

    /** Counts over every profile of the connection. */
    suspend fun countSearchModels(
        connectionId: Long,
        categoryId: String?,
        certificate: String,
        query: String?,
        genre: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long

    /**
     * Forwards to countSearchModels. It takes no profile argument and counts across every profile.
     */
    suspend fun getVodCount(
        connectionId: Long,
        categoryId: String?,
        certificate: String,
        query: String?,
        genre: String?,
        isKids: Boolean,
        isExcludeHidden: Boolean,
    ): Long = countSearchModels(connectionId, categoryId, certificate, query, genre, isKids, isExcludeHidden)

    /**
     * Filters on the category and the connection, and sets the parental flag from a Boolean.
     */
    suspend fun setParentalControlToVodByCategoryId(isParentalControlOn: Boolean, connectionId: Long, categoryId: String?): Int

    suspend fun updateTmdbLogoToVodModelByVodId(tmdbLogo: String?, connectionId: Long, vodUid: Long): Int

    /**
     * Takes no row id, only the connection, along with the new favourite value.
     */
    suspend fun updateFavourite(favourite: Boolean, connectionId: Long): Int

    /**
     * Restamps with both profile keys. The reads pick one of them depending on whether profileId
     * is null.
     */
    suspend fun updateProfileId(profileId: String?, profileUId: Long, connectionId: Long): Int

    /**
     * isKids is an Int here, while every read takes a Boolean.
     */
    suspend fun updateKidsContent(
        isKids: Int,
        ageRatings: String?,
        selectedCertificate: String?,
        profileId: String?,
        profileUId: Long,
        connectionId: Long,
    ): Int

    /**
     * Removes only VodModel rows. Keyword rows have their own delete, deleteAllVodKeywords.
     */
    suspend fun deleteByConnectionId(connectionId: Long): Int

    /**
     * Forwards to deleteByConnectionId.
     */
    suspend fun deleteAllVod(connectionId: Long): Int = deleteByConnectionId(connectionId)

    /**
     * Clears the keyword rows of a connection. To empty a connection fully, call this and one of
     * the VodModel deletes.
     */
    suspend fun deleteAllVodKeywords(connectionId: Long): Int

    /**
     * insertVod forwards here.
     */
    suspend fun insertModels(models: ArrayList<VodModel>): List<Long>

    /**
     * Forwards to insertModels.
     */
    suspend fun insertVod(models: ArrayList<VodModel>): List<Long> = insertModels(models)

    /**
     * Unlike insertModels, it takes the connection id apart from the models.
     */
    suspend fun upsertVod(models: ArrayList<VodModel>, connectionId: Long): List<Long>

    /**
     * This is not a suspend function, so it runs on the calling thread. It returns nothing, unlike
     * upsertVodKeywords.
     */
    fun insertKeywords(keywords: ArrayList<VodKeywordFts>)

    /**
     * Calls the non-suspend insertKeywords directly, so the insert runs on the coroutine's current
     * thread with no dispatcher switch.
     */
    suspend fun insertVodKeywords(keywords: ArrayList<VodKeywordFts>) = insertKeywords(keywords)

    suspend fun upsertVodKeywords(keywords: ArrayList<VodKeywordFts>): List<Long>
}
