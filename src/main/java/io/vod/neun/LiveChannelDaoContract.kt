/*
 * Declares the live-channel DAO surface: filtered reads and counts per connection, plus writes
 * that return how many rows they changed. Two aliases and a db property let callers that use other
 * names reach the same LiveChannelDao. Every method is suspend except isChannelArchive. Several
 * methods take the same flags in different positions, so calls must follow each signature.
 */
package io.vod.neun

import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgDescModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelWithEpgModel

// Names the live-TV code casts the DAO to: the object behind them is always a LiveChannelDao.
typealias LiveChannelDaoImpl = LiveChannelDao
/**
 * As typealiases rather than types, these names accept any LiveChannelDao directly, with no
 * wrapper or conversion.
 */
typealias FavouriteChannelDaoImpl = LiveChannelDao

/** The database the DAO works on, under the name LiveChannelRefreshCoroutine reads. */
val LiveChannelDao.db: RoomDatabase get() = database

/**
 * The live-channel DAO as PSDatabase hands it out; LiveChannelDao implements it. uid and
 * connectionId are the connection's uid, searchQuery a LIKE pattern, sortType / sortOption / sortBy
 * a PSSortOption name. isExcludeHidden (hideAdultCategories, isParentalControlApplied) keeps only
 * rows with hidden = 0, showHiddenChannel (showAdultCategories, isAdultCategoryAllowed) lets rows
 * with channel_archive = 1 in, isCatchup keeps only rows with tv_archive '1'.
 */
interface LiveChannelDaoContract {
    /**
     * This is the only write declared here that returns nothing. The writes that return row counts
     * are grouped at the end.
     */
    suspend fun updateChannels(channels: ArrayList<LiveChannelModel>, connectionId: Long)

    /**
     * Paged by offset, whereas getChannelsByCategoryPage takes pageIndex. Its flags use the
     * hide/show-adult names, with sortOption placed before isCatchup.
     */
    suspend fun getChannelsPage(
        uid: Long, searchQuery: String, pageSize: Int, offset: Int, hideAdultCategories: Boolean,
        showAdultCategories: Boolean, sortOption: String, isCatchup: Boolean,
    ): List<LiveChannelModel>

    /** Null when the connection has no such channel, although the callers take the type as non-null. */
    suspend fun getChannelByStreamId(
        uid: Long, streamId: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean,
    ): LiveChannelModel

    /**
     * categoryId sits between searchQuery and the paging arguments, and sortType comes after the
     * two hidden flags.
     */
    suspend fun getChannelsByCategoryPage(
        uid: Long, searchQuery: String, categoryId: String, pageSize: Int, pageIndex: Int,
        isExcludeHidden: Boolean, showHiddenChannel: Boolean, sortType: String, isCatchup: Boolean,
    ): List<LiveChannelModel>

    /**
     * Here sortType comes before the two hidden flags, the reverse of getChannelsByCategory. The
     * list elements are declared nullable.
     */
    suspend fun getChannelsWithEpgByCategory(
        uid: Long, searchQuery: String, categoryId: String, sortType: String, isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
    ): List<LiveChannelWithEpgModel?>

    /**
     * Takes the same filters as getChannelsByCategoryPage, without paging.
     */
    suspend fun getChannelsByCategory(
        uid: Long, searchQuery: String, categoryId: String, isExcludeHidden: Boolean,
        showHiddenChannel: Boolean, sortType: String, isCatchup: Boolean,
    ): List<LiveChannelModel>

    suspend fun getFavouriteChannels(
        uid: Long, searchQuery: String, hideAdultCategories: Boolean, showAdultCategories: Boolean,
        sortOption: String,
    ): List<LiveChannelWithEpgModel>

    /**
     * Keyed by connectionId rather than uid, and cut to limit rows. The sort name is passed as
     * sortBy.
     */
    suspend fun getChannelsLimited(
        connectionId: Long, searchQuery: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean,
        sortBy: String, isCatchup: Boolean, limit: Int,
    ): List<LiveChannelModel>

    /**
     * Gives plain channel rows without EPG, and it is the only favourite list that takes
     * isCatchup.
     */
    suspend fun getFavouriteChannelsSorted(
        uid: Long, searchQuery: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean,
        sortType: String, isCatchup: Boolean,
    ): List<LiveChannelModel>

    /**
     * The two flags carry their parental-control names but hold the same places as the hide/show
     * pair elsewhere.
     */
    suspend fun countChannels(
        uid: Long, searchQuery: String, isParentalControlApplied: Boolean, isAdultCategoryAllowed: Boolean,
        isCatchup: Boolean,
    ): Long

    /**
     * Not suspend, so its answer comes back on the calling thread.
     */
    fun isChannelArchive(streamId: String, connectionId: Long): Boolean

    /**
     * Same shape as getChannelsWithEpgByCategory, but with non-null elements and the hide/show
     * flags placed after sortOption.
     */
    suspend fun getCategoryChannels(
        uid: Long, searchQuery: String, categoryId: String, sortOption: String, hideAdultCategories: Boolean,
        showAdultCategories: Boolean,
    ): List<LiveChannelWithEpgModel>

    /**
     * The only count declared nullable, so callers need a fallback. It takes sortType in the same
     * place as getChannelsByCategory.
     */
    suspend fun countCategoryChannels(
        uid: Long, searchQuery: String, categoryId: String, isExcludeHidden: Boolean,
        showHiddenChannel: Boolean, sortType: String, isCatchup: Boolean,
    ): Long?

    suspend fun getFavouriteChannelsWithEpg(
        uid: Long, searchQuery: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean, sortType: String,
    ): List<LiveChannelWithEpgModel>

    suspend fun countFavouriteChannels(
        uid: Long, searchQuery: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean,
        sortType: String, isCatchup: Boolean,
    ): Long

    /**
     * Same arguments as getChannelsWithEpgByCategory, but each channel comes with
     * EPGModelDescription programmes.
     */
    suspend fun getChannelsWithEpgByCategoryAll(
        uid: Long, searchQuery: String, categoryId: String, sortType: String, isExcludeHidden: Boolean,
        showHiddenChannel: Boolean,
    ): List<LiveChannelWithEpgDescModel?>

    suspend fun getFavouriteChannelsWithEpgSorted(
        uid: Long, searchQuery: String, isExcludeHidden: Boolean, showHiddenChannel: Boolean, sortType: String,
    ): List<LiveChannelWithEpgDescModel>

    /** One row per category_id, with channel_count_per_group filled. */
    suspend fun getCategoriesWithCounts(
        uid: Long, searchQuery: String, hideAdultCategories: Boolean, showAdultCategories: Boolean,
        sortOption: String, isCatchup: Boolean,
    ): List<LiveChannelModel>

    /**
     * connectionId comes last, after the paging arguments, unlike the reads above that start with
     * uid.
     */
    suspend fun getResentCatchUpChannelsByCatIdSortedPageData(
        categoryId: String, pageSize: Int, pageIndex: Int, connectionId: Long,
    ): List<LiveChannelModel>

    suspend fun getTotalLiveTvCount(connectionId: Long): Long

    /**
     * showHiddenChannel comes before isExcludeHidden here, the reverse of every other method that
     * takes both. It returns rows, not a Boolean.
     */
    suspend fun isEpgCategory(
        connectionId: Long, categoryId: String, showHiddenChannel: Boolean, isExcludeHidden: Boolean,
    ): List<LiveChannelModel>

    // The writes below return the number of rows they changed.

    suspend fun deleteAllChannelsById(connectionId: Long): Int

    suspend fun superviewAgeRestriction(connectionId: Long, ageLimit: Int): Int

    /**
     * Besides the age limit that superviewAgeRestriction takes, this one also takes the parent PIN
     * and a save flag.
     */
    suspend fun ageRestriction(connectionId: Long, ageLimit: Int, parentPin: String, save: Boolean): Int

    /**
     * Takes the same arguments as updateFavourite, so a call to the wrong one of the two still
     * compiles.
     */
    suspend fun resetFavouriteLiveChannel(favourite: Boolean, connectionId: Long): Int

    suspend fun updateFavourite(favourite: Boolean, connectionId: Long): Int

    suspend fun setListFavouriteChannels(streamIds: List<String>, favourite: Boolean, connectionId: Long): Int

    suspend fun updateFavouriteChannel(isFavourite: Boolean, connectionId: Long, streamId: String, name: String): Int

    /**
     * updateHiddenLiveChannels has the same shape but is keyed by streamId; both keys are Strings,
     * so swapping the two methods still compiles.
     */
    suspend fun updateHiddenChannels(isHidden: Boolean, connectionId: Long, categoryId: String): Int

    suspend fun updateHiddenLiveChannels(isHidden: Boolean, connectionId: Long, streamId: String): Int

    /**
     * profileId is nullable, while profileUId is a plain Long.
     */
    suspend fun updateProfileId(profileId: String?, profileUId: Long, connectionId: Long): Int
}
