/*
 * Reads and updates rows of the LiveChannelModel table for one connection, and fills
 * caller-supplied EPG programme and description lists keyed by epg_channel_id. Each channel query
 * binds connectionId first, then a LIKE pattern, then flags that the SQL turns into CASE filters
 * on tv_archive, hidden and channel_archive, then the same sortType string once per ORDER BY
 * branch. Asynchronous reads hand the bound statement to a per-query callable through
 * CoroutinesRoom.execute. The two writers wrap ChannelTransactions calls in
 * RoomDatabaseKt.withTransaction. The attach methods and isChannelArchive query on the
 * calling thread through DBUtil.query.
 */
package io.vod.neun;

import android.database.Cursor;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel;
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription;
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.Nullable;

public final class LiveChannelDao implements LiveChannelDaoContract {

    /**
     * Used by every query and transaction in this class. The constructor stores the PSDatabase
     * argument here, so that type has to be assignable to RoomDatabase.
     */
    public final RoomDatabase database;

    /**
     * This field and the helper DAO fields below are all built in the constructor.
     */
    public final EpgDao epgDao;

    public final EpgDescriptionDao epgDescriptionDao;

    public final CategoryDao2 categoryDao;

    public final StreamDao streamDao;

    public final SettingsDao settingsDao;

    public final SeriesDao2 seriesDao;

    public final MovieDao movieDao;

    public final RecentDao2 recentDao;

    /**
     * Every helper is created eagerly from the single psDatabase argument, so they all work on the
     * same database object that this class queries.
     */
    public LiveChannelDao(PSDatabase psDatabase) {
        this.database = psDatabase;
        this.epgDao = new EpgDao(psDatabase);
        this.epgDescriptionDao = new EpgDescriptionDao(psDatabase);
        this.categoryDao = new CategoryDao2(psDatabase);
        this.streamDao = new StreamDao(psDatabase);
        this.settingsDao = new SettingsDao(psDatabase);
        this.seriesDao = new SeriesDao2(psDatabase);
        this.movieDao = new MovieDao(psDatabase);
        this.recentDao = new RecentDao2(psDatabase);
    }

    public final Object updateChannel(LiveChannelModel liveChannelModel, long connectionId, Continuation continuation) {
        // The lambda gets the transaction's own continuation, which is separate from the caller's
        // continuation passed as the last argument. As a result, the row update runs as the body
        // of the transaction that withTransaction opens.
        return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> updateChannelRow(liveChannelModel, connectionId, transactionContinuation), continuation);
    }

    private Object updateChannelRow(LiveChannelModel liveChannelModel, long connectionId, Continuation continuation) {
        // The write itself is done in ChannelTransactions, which receives this DAO instance
        // together with the model and connectionId.
        return ChannelTransactions.updateChannelRow(this, liveChannelModel, connectionId, continuation);
    }

    public final Object updateChannels(ArrayList channels, long connectionId, Continuation continuation) {
        // The whole list is written from one transaction body rather than one transaction per
        // channel. The public signature takes an ArrayList, which the private step accepts as a
        // List.
        return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> updateChannelRows(channels, connectionId, transactionContinuation), continuation);
    }

    private Object updateChannelRows(List channels, long connectionId, Continuation continuation) {
        // ChannelTransactions receives this DAO, the list and connectionId, and writes the rows
        // within the transaction opened above.
        return ChannelTransactions.updateChannelRows(this, channels, connectionId, continuation);
    }

    public final Object getChannelsPage(long connectionId, String name, int limit, int offset, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // The first CASE turns placeholder 3 into an archive filter. When it is 1, only tv_archive
        // '1' rows pass; when it is 0, '1' or '0' rows pass. The hidden CASE keeps hidden = 0 rows
        // when its flag is 1, and hidden 0 or 1 rows otherwise. The channel_archive CASE keeps
        // archived and unarchived rows when its flag is 1, and only channel_archive = 0 rows
        // otherwise. Each ORDER BY term yields NULL for every row unless sortType matches its
        // literal, so only the matching term orders the result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC LIMIT ? OFFSET ?", 11);
        query.bindLong(1, connectionId);
        // A null name binds SQL NULL, and LIKE against NULL is never true, so no rows come back.
        // Callers supply any wildcards themselves, for example %news% for a substring match.
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        // Placeholder order follows the SQL, not the parameter list. onlyTvArchive is the last
        // Java flag but fills slot 3, ahead of onlyVisible (4) and includeArchived (5).
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        // sortType is bound to all four ORDER BY placeholders, slots 6 to 9, because each CASE has
        // its own ?. For sortType "AtoZ", the DEFAULT and RECENTLY_ADDED keys are NULL for every
        // row, so the order comes from name ASC. A null or unknown sortType leaves every key NULL,
        // which imposes no order.
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        // LIMIT and OFFSET are bound as longs. For example, limit 20 and offset 40 return rows 41
        // to 60 of the filtered, sorted result.
        query.bindLong(10, (long) limit);
        query.bindLong(11, (long) offset);
        // Executes with a fresh cancellation signal. The callable receives this DAO and the bound
        // statement, and it is the callable that turns the result into the returned value.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ChannelPageCallable(this, query), continuation);
    }

    public final Object getChannelByStreamId(long connectionId, String streamId, boolean onlyVisible, boolean includeArchived, Continuation continuation) {
        // Looks up one channel by stream_id within a connection, using the same hidden and
        // channel_archive CASE filters as the list queries. There is no tv_archive filter and no
        // ordering.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LiveChannelModel WHERE connectionId = ? AND stream_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END)", 4);
        query.bindLong(1, connectionId);
        // With a null streamId the equality test is never true, so the query matches nothing.
        if (streamId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, streamId);
        }
        query.bindLong(3, onlyVisible ? 1 : 0);
        query.bindLong(4, includeArchived ? 1 : 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new StreamChannelCallable(this, query), continuation);
    }

    public final Object getChannelsByCategoryPage(long connectionId, String name, String categoryId, int limit, int offset, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // Same filters and ordering as getChannelsPage, plus category_id = ? in slot 3. That
        // shifts every later placeholder up by one, to 12 in total.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC LIMIT ? OFFSET ?", 12);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        // A null categoryId binds NULL, and category_id = NULL matches no row.
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        // The flags again follow SQL order: tv_archive in slot 4, hidden in 5, channel_archive in
        // 6.
        query.bindLong(4, onlyTvArchive ? 1 : 0);
        query.bindLong(5, onlyVisible ? 1 : 0);
        query.bindLong(6, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        // Page size and start row go last, in slots 11 and 12.
        query.bindLong(11, (long) limit);
        query.bindLong(12, (long) offset);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CategoryChannelPageCallable(this, query), continuation);
    }

    public final Object getChannelsWithEpgByCategory(long connectionId, String name, String categoryId, String sortType, boolean onlyVisible, boolean includeArchived, Continuation continuation) {
        // Besides the category filter, this query drops channels whose epg_channel_id is empty, is
        // the text 'null', or is SQL NULL, since a comparison with NULL is not true. There is no
        // tv_archive filter. There are six sort branches: NEWEST_TO_OLDEST orders num ascending
        // and OLDEST_TO_NEWEST orders num descending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 11);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        // With no tv_archive clause, the hidden flag sits in slot 4 and the archive flag in slot
        // 5. The six sortType copies then fill slots 6 to 11.
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        if (sortType == null) {
            query.bindNull(11);
        } else {
            query.bindString(11, sortType);
        }
        // The result is not limited, so every matching channel in the category is returned in one
        // call.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CategoryEpgChannelCallable(this, query), continuation);
    }

    public final Object getChannelsByCategory(long connectionId, String name, String categoryId, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // Same filters and four sort branches as getChannelsByCategoryPage, without LIMIT or
        // OFFSET, so the statement has 10 placeholders instead of 12.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 10);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        query.bindLong(4, onlyTvArchive ? 1 : 0);
        query.bindLong(5, onlyVisible ? 1 : 0);
        query.bindLong(6, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ChannelsByCategoryCallable(this, query), continuation);
    }

    public final Object getFavouriteChannels(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, Continuation continuation) {
        // Only rows with favourite equal to '1' pass. There is no tv_archive filter here, so the
        // flags occupy slots 3 and 4 and sortType occupies slots 5 to 8.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND favourite = '1' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 8);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyVisible ? 1 : 0);
        query.bindLong(4, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, sortType);
        }
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FavouriteChannelCallable(this, query), continuation);
    }

    public final Object getChannelsLimited(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, int limit, Continuation continuation) {
        // Has the filters of getChannelsPage but only a LIMIT, always starting from the first
        // matching row, so the placeholder count drops to 10.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC LIMIT ?", 10);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        // The row cap goes in the last slot, 10, after the four sortType copies.
        query.bindLong(10, (long) limit);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ChannelLimitCallable(this, query), continuation);
    }

    public final Object getFavouriteChannelsSorted(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // Favourites with a tv_archive filter and six sort branches. As in the other listings,
        // NEWEST_TO_OLDEST orders num ascending and OLDEST_TO_NEWEST descending. The sortType string is bound
        // six times, in slots 6 to 11.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND favourite = '1' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 11);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        if (sortType == null) {
            query.bindNull(11);
        } else {
            query.bindString(11, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FavouriteSortedCallable(this, query), continuation);
    }

    public final Object countChannels(long connectionId, String name, boolean onlyVisible, boolean includeArchived, boolean onlyTvArchive, Continuation continuation) {
        // Counts with the same WHERE clause as getChannelsPage but has no ORDER BY, so sortType is
        // not needed and only five placeholders are bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END)", 5);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        // ChannelCountCallable receives the COUNT(*) statement and produces the value handed back
        // through the continuation.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new ChannelCountCallable(this, query), continuation);
    }

    // Loads the EPG entries for the given channel ids into their lists, in batches of at most 999 ids
    public final void attachEpgModels(ArrayMap<String, ArrayList<EPGModel>> listsByChannelId) {
        // An empty map returns at once without touching the database. Keys are epg_channel_id
        // values, and each value is the list that matching EPGModel rows are appended to.
        Set<String> keySet = listsByChannelId.keySet();
        if (!keySet.isEmpty()) {
            // Maps larger than 999 keys are split so no single IN list exceeds SQLite's classic
            // host-parameter limit of 999. For example, 2500 keys give recursive calls of 999, 999
            // and 502 keys, each of which takes the direct query path below.
            if (listsByChannelId.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                ArrayMap<String, ArrayList<EPGModel>> batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                int size = listsByChannelId.size();
                int batchSize = 0;
                for (int index = 0; index < size; index++) {
                    // The batch holds the same list objects as the caller's map, so rows appended
                    // during the recursive call land in the caller's lists.
                    batch.put(listsByChannelId.keyAt(index), listsByChannelId.valueAt(index));
                    batchSize++;
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        attachEpgModels(batch);
                        batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                        batchSize = 0;
                    }
                }
                // This flushes the remainder that did not fill a whole batch. When the size is an
                // exact multiple of 999, nothing is left and the method just returns.
                if (batchSize > 0) {
                    attachEpgModels(batch);
                    return;
                }
                return;
            }
            // Builds an IN list with one placeholder per key, so the statement text depends on the
            // key count.
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `uid`,`connectionId`,`epg_channel_id`,`programme_title`,`start_time`,`end_time` FROM `EPGModel` WHERE `epg_channel_id` IN (");
            int keyCount = keySet.size();
            StringUtil.appendPlaceholders(builder, keyCount);
            builder.append(")");
            // The argument count equals the key count, because the IN list is the only place that
            // takes parameters.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
            int argIndex = 1;
            // Placeholders are filled in key-set iteration order starting at 1. The order does not
            // matter for an IN list, as long as every key is bound exactly once.
            for (String key : keySet) {
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }
                argIndex++;
            }
            // Runs synchronously on the caller's thread and passes no cancellation signal.
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // If the cursor lacks an epg_channel_id column, getColumnIndex yields -1 and nothing is
                // appended.
                int columnIndex = CursorUtil.getColumnIndex(cursor, "epg_channel_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(columnIndex)) {
                            // A row whose epg_channel_id is not a key of the map gets a null list
                            // and is skipped.
                            ArrayList<EPGModel> models = listsByChannelId.get(cursor.getString(columnIndex));
                            if (models != null) {
                                // Columns are read by position, so these indexes must match the
                                // column order in the SELECT text above: uid, connectionId,
                                // epg_channel_id, programme_title, start_time, end_time.
                                models.add(new EPGModel(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getLong(4), cursor.getLong(5)));
                            }
                        }
                    }
                }
            } finally {
                // The cursor is closed even if building a model throws.
                cursor.close();
            }
        }
    }

    public final boolean isChannelArchive(String streamId, long connectionId) {
        // Reads the archive flag of one stream synchronously, unlike the coroutine-based reads in
        // this class.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT channel_archive FROM LiveChannelModel WHERE connectionId = ? AND stream_id = ?", 2);
        // Starts as true and is cleared when there is no row or the value is 0. For example, an
        // absent stream gives false, channel_archive 1 gives true, and 0 gives false. If several
        // rows match, only the first is read.
        boolean result = true;
        query.bindLong(1, connectionId);
        if (streamId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, streamId);
        }
        // The database is checked before the query, which then runs on the calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (!cursor.moveToFirst() || cursor.getInt(0) == 0) {
                result = false;
            }
            return result;
        } finally {
            cursor.close();
            // The cursor and the statement are both released here, on success or failure.
            query.release();
        }
    }

    public final Object getCategoryChannels(long connectionId, String name, String categoryId, String sortType, boolean onlyVisible, boolean includeArchived, Continuation continuation) {
        // Category listing without a tv_archive filter and without a LIMIT. sortType fills slots 6
        // to 9 across the four ORDER BY branches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 9);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CategoryVisibleCallable(this, query), continuation);
    }

    public final Object countCategoryChannels(long connectionId, String name, String categoryId, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // COUNT(*) returns a single row, so the ORDER BY terms do not change the result. Their
        // four placeholders, slots 7 to 10, must still be bound because the statement is declared
        // with 10 arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 10);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        query.bindLong(4, onlyTvArchive ? 1 : 0);
        query.bindLong(5, onlyVisible ? 1 : 0);
        query.bindLong(6, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CategoryChannelCountCallable(this, query), continuation);
    }

    public final Object getFavouriteChannelsWithEpg(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, Continuation continuation) {
        // Favourites that have a usable epg_channel_id, meaning it is not empty, not the text
        // 'null' and not NULL. There is no tv_archive filter, and the statement uses four sort
        // branches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != '' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 8);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyVisible ? 1 : 0);
        query.bindLong(4, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, sortType);
        }
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FavouriteEpgCallable(this, query), continuation);
    }

    public final Object countFavouriteChannels(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // The favourites count carries an ORDER BY with six branches, which does not affect the
        // single counted row. All six sortType slots, 6 to 11, are still bound to match the
        // declared 11 arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND favourite = '1' AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 11);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        if (sortType == null) {
            query.bindNull(11);
        } else {
            query.bindString(11, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FavouriteChannelCountCallable(this, query), continuation);
    }

    // Loads the EPG descriptions for the given channel ids into their lists, in batches of at most 999 ids
    public final void attachEpgDescriptions(ArrayMap<String, ArrayList<EPGModelDescription>> listsByChannelId) {
        // Uses the same batching as attachEpgModels. An empty map does nothing, and more than 999
        // keys are split into chunks of at most 999 that recurse.
        Set<String> keySet = listsByChannelId.keySet();
        if (!keySet.isEmpty()) {
            if (listsByChannelId.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                ArrayMap<String, ArrayList<EPGModelDescription>> batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                int size = listsByChannelId.size();
                int batchSize = 0;
                for (int index = 0; index < size; index++) {
                    // The chunk shares the caller's list objects, so descriptions added for the
                    // chunk appear in the caller's map.
                    batch.put(listsByChannelId.keyAt(index), listsByChannelId.valueAt(index));
                    batchSize++;
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        attachEpgDescriptions(batch);
                        batch = new ArrayMap<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                        batchSize = 0;
                    }
                }
                if (batchSize > 0) {
                    attachEpgDescriptions(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            // The SELECT has eight columns, and the constructor call below reads them by position
            // in exactly this order.
            builder.append("SELECT `uid`,`connectionId`,`epg_channel_id`,`programme_date`,`start_time`,`end_time`,`programme_title`,`programme_desc` FROM `EPGModelDescription` WHERE `epg_channel_id` IN (");
            int keyCount = keySet.size();
            StringUtil.appendPlaceholders(builder, keyCount);
            builder.append(")");
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount);
            int argIndex = 1;
            for (String key : keySet) {
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursor, "epg_channel_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(columnIndex)) {
                            ArrayList<EPGModelDescription> descriptions = listsByChannelId.get(cursor.getString(columnIndex));
                            if (descriptions != null) {
                                // Indexes 0 to 7 follow the SELECT order: uid, connectionId,
                                // epg_channel_id, programme_date, start_time, end_time,
                                // programme_title, programme_desc. Nullable text columns map to
                                // Java null.
                                descriptions.add(new EPGModelDescription(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7)));
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    public final Object getChannelsWithEpgByCategoryAll(long connectionId, String name, String categoryId, String sortType, boolean onlyVisible, boolean includeArchived, Continuation continuation) {
        // Has the category and EPG-id filters of getChannelsWithEpgByCategory but only the four
        // basic sort branches, so the statement has 9 placeholders instead of 11.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND category_id = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 9);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        if (categoryId == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, categoryId);
        }
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CategoryEpgCallable(this, query), continuation);
    }

    public final Object getFavouriteChannelsWithEpgSorted(long connectionId, String name, boolean onlyVisible, boolean includeArchived, String sortType, Continuation continuation) {
        // Favourites with a usable epg_channel_id and six sort branches. NEWEST_TO_OLDEST orders
        // num ascending and OLDEST_TO_NEWEST orders num descending. sortType fills slots 5 to 10.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND name LIKE ? AND favourite = '1' AND epg_channel_id != 'null' AND epg_channel_id != '' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 10);
        query.bindLong(1, connectionId);
        if (name == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, name);
        }
        query.bindLong(3, onlyVisible ? 1 : 0);
        query.bindLong(4, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(5);
        } else {
            query.bindString(5, sortType);
        }
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        if (sortType == null) {
            query.bindNull(10);
        } else {
            query.bindString(10, sortType);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FavouriteEpgSortedCallable(this, query), continuation);
    }

    public final Object getCategoriesWithCounts(long connectionId, String categoryName, boolean onlyVisible, boolean includeArchived, String sortType, boolean onlyTvArchive, Continuation continuation) {
        // Groups the filtered channels by category_id and counts each group as
        // channel_count_per_group. The filter is on category_name, not the channel name. In
        // SQLite, the bare columns from SELECT * in a grouped query come from one row of each
        // group. DEFAULT order uses default_category_index, while AtoZ and ZtoA sort by that row's
        // name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group From LiveChannelModel WHERE connectionId = ? AND category_name LIKE ? AND (CASE WHEN (?) THEN tv_archive = '1' ELSE tv_archive = '1' OR tv_archive = '0' END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END) GROUP BY category_id ORDER BY CASE WHEN (? == 'DEFAULT') THEN default_category_index END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC", 9);
        query.bindLong(1, connectionId);
        if (categoryName == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, categoryName);
        }
        // The flags fill slots 3 to 5 in SQL order: tv_archive, hidden, then channel_archive.
        query.bindLong(3, onlyTvArchive ? 1 : 0);
        query.bindLong(4, onlyVisible ? 1 : 0);
        query.bindLong(5, includeArchived ? 1 : 0);
        if (sortType == null) {
            query.bindNull(6);
        } else {
            query.bindString(6, sortType);
        }
        if (sortType == null) {
            query.bindNull(7);
        } else {
            query.bindString(7, sortType);
        }
        if (sortType == null) {
            query.bindNull(8);
        } else {
            query.bindString(8, sortType);
        }
        if (sortType == null) {
            query.bindNull(9);
        } else {
            query.bindString(9, sortType);
        }
        // GroupCountCallable receives the grouped statement and maps each group row into the
        // returned result.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GroupCountCallable(this, query), continuation);
    }

    public final Object getResentCatchUpChannelsByCatIdSortedPageData(String categoryId, int pageSize, int pageIndex, long connectionId, Continuation continuation) {
        // One page of the category's catch-up channels (tv_archive '1'), most recently added
        // first. As in getChannelsByCategoryPage, pageIndex is bound as the OFFSET unchanged.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND category_id = ? AND tv_archive = '1' ORDER BY added DESC LIMIT ? OFFSET ?", 4);
        query.bindLong(1, connectionId);
        if (categoryId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, categoryId);
        }
        query.bindLong(3, (long) pageSize);
        query.bindLong(4, (long) pageIndex);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new CatchupPageCallable(this, query), continuation);
    }

    public final Object deleteAllChannelsById(long connectionId, Continuation continuation) {
        // Every channel of the connection; the result is the number of rows deleted.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "DELETE FROM LiveChannelModel WHERE connectionId = ?", connectionId), continuation);
    }

    public final Object getTotalLiveTvCount(long connectionId, Continuation continuation) {
        // All channels of the connection, with no search, flag or archive filter.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) From LiveChannelModel WHERE connectionId = ?", 1);
        query.bindLong(1, connectionId);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new TotalChannelCountCallable(this, query), continuation);
    }

    public final Object superviewAgeRestriction(long connectionId, int ageLimit, Continuation continuation) {
        // LiveChannelModel has no age column. The age limit therefore sets parental_control on the
        // channels whose names the recently-added lists of LiveTvDaoBuilder treat as adult: set
        // when the limit is under 18, cleared otherwise.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET parental_control = CASE WHEN (? < 18) THEN 1 ELSE 0 END WHERE connectionId = ? AND (name LIKE '%xxx%' OR name LIKE '%xx%' OR name LIKE '%adult%' OR name LIKE '%porn%')", ageLimit, connectionId), continuation);
    }

    public final Object ageRestriction(long connectionId, int ageLimit, String parentPin, boolean save, Continuation continuation) {
        // The channel table has no column for the pin or the save choice, so the rows get the
        // same change as in superviewAgeRestriction.
        return superviewAgeRestriction(connectionId, ageLimit, continuation);
    }

    public final Object isEpgCategory(long connectionId, String categoryId, boolean showHiddenChannel, boolean isExcludeHidden, Continuation continuation) {
        // The category's channels that have a usable epg_channel_id, with the hidden and
        // channel_archive filters of getChannelsWithEpgByCategory. The flags are bound in SQL
        // order: isExcludeHidden in slot 3, showHiddenChannel in slot 4.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * From LiveChannelModel WHERE connectionId = ? AND category_id = ? AND epg_channel_id != 'null' AND epg_channel_id != '' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND (CASE WHEN (?) THEN channel_archive = 1 OR channel_archive = 0 ELSE channel_archive = 0 END)", 4);
        query.bindLong(1, connectionId);
        if (categoryId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, categoryId);
        }
        query.bindLong(3, isExcludeHidden ? 1 : 0);
        query.bindLong(4, showHiddenChannel ? 1 : 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new EpgCategoryCallable(this, query), continuation);
    }

    public final Object resetFavouriteLiveChannel(boolean favourite, long connectionId, Continuation continuation) {
        return updateFavourite(favourite, connectionId, continuation);
    }

    public final Object updateFavourite(boolean favourite, long connectionId, Continuation continuation) {
        // Sets the favourite flag of every channel of the connection.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET favourite = ? WHERE connectionId = ?", favourite, connectionId), continuation);
    }

    public final Object setListFavouriteChannels(List streamIds, boolean favourite, long connectionId, Continuation continuation) {
        // One placeholder per stream id in the IN list, after the flag and connectionId.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE LiveChannelModel SET favourite = ? WHERE connectionId = ? AND stream_id IN (");
        StringUtil.appendPlaceholders(builder, streamIds.size());
        builder.append(")");
        Object[] args = new Object[streamIds.size() + 2];
        args[0] = favourite;
        args[1] = connectionId;
        for (int index = 0; index < streamIds.size(); index++) {
            args[index + 2] = streamIds.get(index);
        }
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, builder.toString(), args), continuation);
    }

    public final Object updateFavouriteChannel(boolean isFavourite, long connectionId, String streamId, String name, Continuation continuation) {
        // The channel is matched by both its stream_id and its name.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET favourite = ? WHERE connectionId = ? AND stream_id = ? AND name = ?", isFavourite, connectionId, streamId, name), continuation);
    }

    public final Object updateHiddenChannels(boolean isHidden, long connectionId, String categoryId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET hidden = ? WHERE connectionId = ? AND category_id = ?", isHidden, connectionId, categoryId), continuation);
    }

    public final Object updateHiddenLiveChannels(boolean isHidden, long connectionId, String streamId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET hidden = ? WHERE connectionId = ? AND stream_id = ?", isHidden, connectionId, streamId), continuation);
    }

    public final Object updateProfileId(String profileId, long profileUId, long connectionId, Continuation continuation) {
        // Stamps the profile on every channel of the connection; a null profileId is stored as NULL.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this.database, "UPDATE LiveChannelModel SET profileId = ?, profileUId = ? WHERE connectionId = ?", profileId, profileUId, connectionId), continuation);
    }
}
