/*
 * Refreshes the stored live channels of one connection from a downloaded JSON list. It runs as a
 * suspend lambda with a CoroutineScope receiver. It first takes a snapshot of per-connection user
 * state: favourite names, parental-control category names, hidden categories and archive-flagged
 * stream ids. It then either deletes the old rows or later updates them, parses the payload, turns
 * each entry into a LiveChannelModel carrying category data and the snapshotted flags, and writes
 * channels in batches of 5000. Afterwards it records the parsed count and marks each live category
 * by whether it holds tv_archive channels, posting onSuccess only if every step completes and
 * onError on any exception.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.fasterxml.jackson.databind.ObjectMapper
import com.dorvobex.purplesdk.dummy_models.LiveChannelModelDummy
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSLoginType
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope

/**
 * Rebuilds the live channels of the current connection from the raw JSON payload,
 * keeping the favourite, parental-control, hidden and archive flags, and reports
 * the outcome to [callback] on the main thread.
 */
class LiveChannelRefreshCoroutine(
    private val repository: ConnectionRepository,
    private val replaceExisting: Boolean,
    private val loginType: PSLoginType,
    private val rawJson: String?,
    private val categoryModels: ArrayList<CategoryModel>,
    private val callback: LiveChannelRefreshCallback,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The reads in steps 1 to 4 must come before step 5. When replaceExisting is false, that
     * delete removes the very rows holding favourite, parental_control and channel_archive, so
     * reading afterwards would return nothing and every restored flag would be false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // uid is bound into every query and stamped on every channel, so all reads and writes
            // stay scoped to the current connection.
            val uid = repository.session.connection.uid

            // (1) Favourite channels for this connection.
            val favouriteDao = repository.database.favouriteChannelDao() as FavouriteChannelDaoImpl
            // The second argument of acquire is the placeholder count; it must match the binds
            // applied below, here one for connectionId.
            val favouriteQuery = RoomSQLiteQuery.acquire(
                "SELECT name FROM LiveChannelModel WHERE connectionId =? AND favourite ='1'",
                1,
            ).apply {
                bindLong(1, uid)
            }
            // This is a mutable copy because matched names are removed from it during the loop.
            val favoriteNames = ArrayList<String>(
                CoroutinesRoom.execute(
                    favouriteDao.db,
                    false,
                    createCancellationSignal(),
                    FavouriteChannelNamesCallable(favouriteDao, favouriteQuery),
                ),
            )

            // (2) Parental-control categories.
            val parentalControlDao = repository.database.parentalControlDao() as ParentalControlDaoImpl
            // GROUP BY returns each locked category name once, however many of its channels are
            // locked. The two binds are the connection and the value 1 for parental_control.
            val parentalControlQuery = RoomSQLiteQuery.acquire(
                "SELECT category_name FROM LiveChannelModel WHERE connectionId =? AND parental_control=? GROUP BY category_name",
                2,
            ).apply {
                bindLong(1, uid)
                bindLong(2, 1)
            }
            val parentalControlCategories = CoroutinesRoom.execute(
                parentalControlDao.db,
                false,
                createCancellationSignal(),
                ParentalControlCategoriesCallable(parentalControlDao, parentalControlQuery),
            )

            // (3) Hidden categories (user-driven).
            val hiddenCategories = repository.database.hiddenCategoryDao().getHiddenCategories(uid, PSStreamType.LIVE)

            // (4) Archive-flagged stream ids.
            val hiddenCategoryDao = repository.database.hiddenCategoryDao() as HiddenCategoryDaoImpl
            val archiveQuery = RoomSQLiteQuery.acquire(
                "SELECT stream_id FROM LiveChannelModel WHERE connectionId = ? AND channel_archive = ?",
                2,
            ).apply {
                bindLong(1, uid)
                bindLong(2, 1)
            }
            // These stream ids are compared with each parsed channel's stream_id in step 7j, so
            // archive state carries over only for channels whose stream_id is unchanged.
            val archivedChannels = CoroutinesRoom.execute(
                hiddenCategoryDao.db,
                false,
                createCancellationSignal(),
                ArchivedStreamIdsCallable(hiddenCategoryDao, archiveQuery),
            )

            // The batch buffer is reused and cleared after each flush, so it never holds more than
            // 5000 channels.
            val channels = ArrayList<LiveChannelModel>()

            // (5) Without replaceExisting, clear this connection's channels first.
            if (!replaceExisting) {
                val liveChannelDao = repository.database.liveChannelDao() as LiveChannelDaoImpl
                CoroutinesRoom.execute(liveChannelDao.db, true, DeleteLiveChannelsCallable(liveChannelDao, uid))
            }

            // (6) Bulk-parse raw JSON payload.
            val dummyChannels: Array<LiveChannelModelDummy> = if (loginType == PSLoginType.ONESTREAM) {
                val mapper = ObjectMapper()
                mapper.treeToValue(mapper.readTree(rawJson).get("content"), Array<LiveChannelModelDummy>::class.java)!!
            } else {
                val mapper = ObjectMapper()
                mapper.readValue(rawJson?.toByteArray(Charsets.UTF_8), Array<LiveChannelModelDummy>::class.java)!!
            }

            // (7) Per-dummy normalisation + 5000-batch flush.
            for (dummyChannel in dummyChannels) {
                // (7a) LiveChannelMapper.toModel.
                val channel = LiveChannelMapper.toModel(dummyChannel)

                // (7b) Resolve category id.
                var categoryId: String
                val rawCategoryIds: Any? = dummyChannel.categories
                // Only ONESTREAM entries whose categories value is a non-empty list get an id
                // built by joinCategories. Every other entry uses category_id, with null turned
                // into an empty string.
                if (loginType == PSLoginType.ONESTREAM
                    && rawCategoryIds.orEmpty().length > 0
                    && rawCategoryIds is ArrayList<*>
                ) {
                    categoryId = LiveChannelMapper.joinCategories(rawCategoryIds)
                } else {
                    categoryId = dummyChannel.category_id.orEmpty()
                }

                // (7c) CategoryModel lookup + index/name fallback.
                val category =
                    categoryModels.firstOrNull { it.categoryId == categoryId }

                // (7d) category_id default.
                if (categoryId.isEmpty()) {
                    // The CategoryModel lookup above already ran with the empty id, so a channel
                    // without a category never matches. Only afterwards is its id stored as "0".
                    categoryId = "0"
                }
                channel.category_id = categoryId
                // An unmatched channel gets a default_category_index equal to categoryModels.size
                // (12 when 12 categories were passed) and the category_name Uncategorized, which
                // then drives the parental and hidden checks.
                channel.setConnectionId(uid)

                // (7e) default_category_index.
                channel.setDefault_category_index(
                    category?.categoryIndex ?: categoryModels.size,
                )

                // (7f) category_name fallback.
                channel.setCategory_name(
                    category?.categoryName ?: "Uncategorized",
                )

                // (7g) favourite promotion + remove from list.
                val favoriteName = favoriteNames.firstOrNull { it == channel.name }
                // Each stored favourite name is used up by one channel. If the snapshot holds
                // "News" once and the payload has two channels named News, only the first becomes
                // a favourite; if the name is stored twice, both are marked.
                if (favoriteName != null) {
                    favoriteNames.remove(favoriteName)
                    channel.setFavourite(true)
                } else {
                    channel.setFavourite(false)
                }

                // (7h) parental_control.
                channel.setParental_control(
                    parentalControlCategories.isNotEmpty() &&
                        parentalControlCategories.contains(channel.category_name),
                )

                // (7i) hidden.
                channel.setHidden(
                    hiddenCategories.isNotEmpty() &&
                        hiddenCategories.contains(channel.category_name),
                )

                // (7j) channel_archive.
                channel.setChannel_archive(
                    archivedChannels.isNotEmpty() &&
                        archivedChannels.contains(channel.stream_id),
                )

                // (7k) append to batch.
                channels.add(channel)

                // (7l) flush at 5000.
                if (channels.size >= 5000) {
                    // With replaceExisting true, the batch goes through updateChannels for this
                    // connection; otherwise it is inserted, because the old rows were deleted in
                    // step 5. For example, 12000 entries flush at 5000 and 10000 inside the loop,
                    // and the last 2000 in the final flush.
                    if (replaceExisting) {
                        repository.database.liveChannelDao().updateChannels(channels, uid)
                    } else {
                        val liveChannelDao = repository.database.liveChannelDao() as LiveChannelDaoImpl
                        CoroutinesRoom.execute(liveChannelDao.db, true, InsertLiveChannelsCallable(liveChannelDao, channels))
                    }
                    // Without this clear, the buffer would stay at 5000 or more and be written
                    // again on every later entry.
                    channels.clear()
                }
            }

            // Final flush.
            // This step also runs when the last batch is empty.
            if (replaceExisting) {
                repository.database.liveChannelDao().updateChannels(channels, uid)
            } else {
                val liveChannelDao = repository.database.liveChannelDao() as LiveChannelDaoImpl
                CoroutinesRoom.execute(liveChannelDao.db, true, InsertLiveChannelsCallable(liveChannelDao, channels))
            }

            channels.clear()

            // (8) Refresh-state entry.
            repository.database.refreshDataDao().update(
                RefreshDataModel().apply {
                    setConnectionId(uid)
                    setStreamType(PSStreamType.LIVE)
                    // The count is the total number of parsed entries across all batches, not the
                    // size of the last batch.
                    setCount(dummyChannels.size)
                },
            )

            // (9) Flag each category by whether it holds channels with tv_archive set.
            val categories = repository.database.categoryDao().getCategoryCount(uid, PSStreamType.LIVE, false, "DEFAULT", false)
            // This step runs after all channel writes, so the counts see the freshly stored
            // tv_archive values.
            categories?.forEachIndexed { _, category ->
                val liveChannelDao = repository.database.liveChannelDao() as LiveChannelDaoImpl
                val categoryId = category.categoryId
                val countQuery = RoomSQLiteQuery.acquire(
                    "SELECT COUNT(uid) From LiveChannelModel WHERE category_id = ? AND connectionId = ? AND tv_archive = '1'",
                    2,
                )
                // A null category id is bound as SQL NULL. Because category_id = NULL is never
                // true in SQL, such a category counts 0 and is marked false.
                if (categoryId == null) {
                    countQuery.bindNull(1)
                } else {
                    countQuery.bindString(1, categoryId)
                }
                countQuery.bindLong(2, uid)
                val archiveChannelCount = CoroutinesRoom.execute(
                    liveChannelDao.db,
                    false,
                    createCancellationSignal(),
                    ArchivedChannelCountCallable(liveChannelDao, countQuery),
                )
                val categoryDao = repository.database.categoryDao() as CategoryDaoImpl
                // Both branches write, so a flag left over from an earlier refresh is always
                // overwritten. For example, 3 tv_archive channels set the category's archive flag
                // to true, and 0 sets it to false.
                if (archiveChannelCount > 0L) {
                    CoroutinesRoom.execute(
                        categoryDao.db,
                        true,
                        UpdateCategoryArchiveCallable(categoryDao, true, uid, category.categoryId, PSStreamType.LIVE),
                    )
                } else {
                    CoroutinesRoom.execute(
                        categoryDao.db,
                        true,
                        UpdateCategoryArchiveCallable(categoryDao, false, uid, category.categoryId, PSStreamType.LIVE),
                    )
                }
            }

            // The callback goes through launchOnMain so listeners are called on the main thread,
            // not on the coroutine running this body.
            launchOnMain {
                callback.onSuccess()
            }
        } catch (exception: Exception) {
            // Any exception from parsing, a query or a write ends up here. Batches flushed before
            // the failure are not rolled back by this catch, and onError receives no details about
            // the exception.
            exception.printStackTrace()
            launchOnMain {
                callback.onError()
            }
        }
    }
}
