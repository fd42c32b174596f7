/*
 * Reads and writes VodModel rows and vodkeywordfts keyword rows in a Room database, with nearly
 * every query scoped to one connectionId. Each read builds a RoomSQLiteQuery, binds its
 * placeholders by position and passes it, with a cancellation signal and no transaction, to
 * CoroutinesRoom.execute, which suspends the caller until a callable built with this DAO returns
 * the result. Writes go one of three ways: callables run in a transaction, withTransaction
 * wrappers that hand this DAO to DaoContractDefaults, or, for insertKeywords and setModelHidden,
 * blocking code on the calling thread with an explicit begin and end. Most model reads repeat the
 * same profile, certification and hidden filter blocks and the same sortBy ORDER BY chain, so a
 * page query and its count agree only when given the same values. All adapters and statements are
 * created once in the constructor and shared by every call.
 */
package io.vod.neun;

import android.os.CancellationSignal;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts;
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel;


import java.util.ArrayList;
import java.util.List;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

/**
 * Implements DaoContract. The four private InTransaction helpers pass this instance to
 * DaoContractDefaults, so those shared defaults work through this DAO's own methods and fields
 * rather than a separate object.
 */
public final class VodModelDao implements DaoContract {
    /**
     * Every query, transaction and execute call in the class goes through this reference. It holds
     * the PSDatabase passed to the constructor, typed only as RoomDatabase.
     */
    public final RoomDatabase database;
    /** The same database as database, under the name the dao_builder callers read. */
    public final RoomDatabase db;
    /**
     * Each adapter and statement below is built once against the same database and kept for the
     * DAO's lifetime. Within this class only keywordInsertionAdapter (in insertKeywords) and
     * setModelHiddenStatement (in setModelHidden) are used directly. The callables are all
     * constructed with this DAO, through which these public fields are reachable.
     */
    public final VodModelInsertionAdapter vodModelInsertionAdapter;
    public final KeywordInsertionAdapter keywordInsertionAdapter;
    public final CategoryInsertionAdapter categoryInsertionAdapter;
    public final CategoryUpdateAdapter categoryUpdateAdapter;
    public final VodModelUpdateAdapter vodModelUpdateAdapter;
    public final ClearTablesStatement clearTablesStatement;
    /**
     * Acquired and released around each setModelHidden call. Its three placeholders are bound
     * there as hidden flag, connectionId, streamId, so that order must match the statement's SQL.
     */
    public final SetModelHiddenStatement setModelHiddenStatement;
    public final ChannelFlagStatement channelFlagStatement;
    public final LastWatchStatement lastWatchStatement;
    public final FavouriteFlagStatement favouriteFlagStatement;
    public final DeleteOldChannelsStatement deleteOldChannelsStatement;
    public final CustomSortOrderStatement customSortOrderStatement;
    public final DeleteByConnectionStatement deleteByConnectionStatement;

    /**
     * The constructor takes a PSDatabase but keeps it only as RoomDatabase, so nothing after
     * construction depends on the subclass. Both database and db end up pointing at that one
     * instance.
     */
    public VodModelDao(PSDatabase database) {
        this.database = database;
        this.db = database;
        // Every adapter and statement is created eagerly here, so the DAO is fully usable once the
        // constructor returns and no method creates one lazily.
        vodModelInsertionAdapter = new VodModelInsertionAdapter(database);
        keywordInsertionAdapter = new KeywordInsertionAdapter(database);
        categoryInsertionAdapter = new CategoryInsertionAdapter(database);
        categoryUpdateAdapter = new CategoryUpdateAdapter(database);
        vodModelUpdateAdapter = new VodModelUpdateAdapter(database);
        clearTablesStatement = new ClearTablesStatement(database);
        setModelHiddenStatement = new SetModelHiddenStatement(database);
        channelFlagStatement = new ChannelFlagStatement(database);
        lastWatchStatement = new LastWatchStatement(database);
        favouriteFlagStatement = new FavouriteFlagStatement(database);
        deleteOldChannelsStatement = new DeleteOldChannelsStatement(database);
        customSortOrderStatement = new CustomSortOrderStatement(database);
        deleteByConnectionStatement = new DeleteByConnectionStatement(database);
    }

    /**
     * Passes this DAO into the shared default so the default can call back into its other methods.
     * The continuation is the transaction's, the one withTransaction hands to the lambda.
     */
    private Object getAllModelsByIdsInTransaction(List list, long connectionId, Continuation continuation) {
        // The default's return value goes back unchanged, including the suspension marker. That
        // lets withTransaction resume it later with the lookup's result.
        return DaoContractDefaults.getAllModelsByIds(this, list, connectionId, continuation);
    }

    /**
     * Same delegation as the lookup helper, for deletion. It is called only from the lambda in
     * deleteModelsByIds, so it always runs inside that method's transaction.
     */
    private Object deleteModelsByIdsInTransaction(List list, Continuation continuation) {
        return DaoContractDefaults.deleteModelsByIds(this, list, continuation);
    }

    /**
     * Called only from the withTransaction lambda in searchKeywords. The fts argument reaches the
     * default unchanged, and the default decides what to read with it.
     */
    private Object searchKeywordsInTransaction(VodKeywordFts fts, Continuation continuation) {
        return DaoContractDefaults.searchKeywords(this, fts, continuation);
    }

    /**
     * Called only from the lambda in updateModel. The model and connectionId reach the default
     * exactly as the public method received them.
     */
    private Object updateModelInTransaction(VodModel model, long connectionId, Continuation continuation) {
        return DaoContractDefaults.updateModel(this, model, connectionId, continuation);
    }

    /**
     * The lookup runs inside the lambda handed to withTransaction together with the caller's continuation.
     */
    public final Object getAllModelsByIds(ArrayList list, long connectionId, Continuation continuation) {
        // The withTransaction result is returned directly, so it can be the suspension marker when
        // the transaction suspends. The caller's continuation then resumes with the lookup's value
        // once the transaction ends. An exception from the default rolls back anything written
        // inside the transaction.
        return RoomDatabaseKt.withTransaction(database, transaction -> getAllModelsByIdsInTransaction(list, connectionId, transaction),
                continuation);
    }

    /**
     * insertModels, deleteOldChannels and deleteByConnectionId all pass true (in a transaction) to CoroutinesRoom.execute. The read
     * queries below pass false, with a cancellation signal.
     */
    public final Object insertModels(ArrayList list, Continuation continuation) {
        // The callable receives this DAO and the whole list. Running it with true means a failure
        // partway through rolls back every row this call inserted, so a partial list is never
        // committed.
        return CoroutinesRoom.execute(database, true, new InsertModelsCallable(this, list), continuation);
    }

    /**
     * The deletion runs inside the lambda handed to withTransaction, in the same form as getAllModelsByIds.
     */
    public final Object deleteModelsByIds(ArrayList list, Continuation continuation) {
        // If the default throws, the transaction is rolled back and the exception reaches the
        // caller's continuation, so none of the ids' deletions are kept.
        return RoomDatabaseKt.withTransaction(database, transaction -> deleteModelsByIdsInTransaction(list, transaction), continuation);
    }

    /**
     * Runs on the calling thread, unlike the suspending methods around it. It inserts the whole
     * list through keywordInsertionAdapter within one explicit transaction.
     */
    public final void insertKeywords(ArrayList list) {
        // Room throws here when this is called on the main thread, before any transaction is
        // opened, so a misplaced call changes nothing.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally rolls back every keyword of this call. Only a fully inserted list is
            // committed.
            keywordInsertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction has to run on both paths. Without it the transaction would stay open
            // on this thread and block later writes.
            database.endTransaction();
        }
    }

    /**
     * Pages through the connection's models under name, profile, certification, category or genre,
     * and hidden filters, in sortBy order. limit and offset pick the page: limit 20 with offset 40
     * returns the 41st to 60th matching rows.
     */
    public final Object getFilteredModelsPage(int limit, int offset, long connectionId, long profileUid,
            String profileId, String certificationCountry, String categoryId, String query, String genre,
            String sortBy, boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        // In the category CASE, a non-empty categoryId selects rows by category_id and ignores
        // genre. An empty categoryId falls through to genre LIKE, and so does a null one, because
        // null != '' yields NULL, which CASE treats as false. The 21 passed to acquire equals the
        // number of placeholders in the text, which the binds below fill in order.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",
                21);
        // Positions follow the order of the placeholders in the SQL text, not the parameter list.
        // Moving a clause in the string means renumbering every later bind.
        statement.bindLong(1, connectionId);
        // query is used as a LIKE pattern as given, so the caller supplies any wildcards, for
        // example '%star%'. A null query binds NULL, and name LIKE NULL is never true, so no row
        // is returned.
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        // profileId fills three placeholders, one per reference in the profile test. With 'p1',
        // only rows whose profileId is 'p1' pass. With null, the first branch is false and rows
        // pass when profileUId equals profileUid, which is bound at 6.
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        // Position 7 gates the certification test. A value of 0 makes it true for every row; 1
        // enforces the country comparison that follows.
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        // Positions 8 and 9 both take certificationCountry. With 'UNKNOWN', rows with an empty
        // certification_country pass along with rows whose certification_country is 'UNKNOWN'.
        // With 'GB', only rows with certification_country 'GB' pass.
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        // Position 10 is the CASE test and 11 the category_id value. Position 12 is the genre
        // pattern, used only when categoryId is empty or null. Passing categoryId '5' and genre
        // '%Drama%' therefore ignores the genre entirely.
        if (categoryId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        if (genre == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, genre);
        }
        // Position 13 drives the hidden CASE. A value of 1 keeps only rows with hidden = 0, while
        // 0 keeps rows with hidden 0 or 1. A row whose hidden is neither value is dropped either
        // way.
        statement.bindLong(13, (long) (isExcludeHidden ? 1 : 0));
        // The same sortBy fills all six ORDER BY terms. Each CASE yields its column only when
        // sortBy equals its key and NULL otherwise, so the other terms tie for every row. With
        // 'RATING', the first five terms are NULL and rating DESC decides. A null or unlisted
        // sortBy leaves every term NULL and the order up to SQLite.
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, sortBy);
        }
        // Positions 20 and 21 are LIMIT and OFFSET. SQLite treats a negative LIMIT as no upper
        // bound.
        statement.bindLong(20, limit);
        statement.bindLong(21, offset);
        // The signal goes to execute with the callable, so cancelling the calling coroutine can
        // also cancel the running query. false means this read opens no transaction.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new FilteredModelsPageCallable(this, statement), continuation);
    }

    /**
     * Like the filtered query but restricted to favourite = '1', with no category, genre, LIMIT or
     * OFFSET and with eight sort keys, which gives 18 placeholders.
     */
    public final Object getFavouriteModels(long connectionId, long profileUid, String profileId,
            String certificationCountry, String query, String sortBy,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        // Two keys come before the usual six in the ORDER BY: 'NEWEST_TO_OLDEST' orders by num
        // ascending and 'OLDEST_TO_NEWEST' orders by num descending, as the SQL states. Any other
        // key leaves both of those terms NULL.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC,CASE WHEN (? == 'RATING') THEN rating END DESC",
                18);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        // The hidden flag is at 10 here, straight after the certification pair, because this SQL
        // has no category or genre clause between them.
        statement.bindLong(10, (long) (isExcludeHidden ? 1 : 0));
        // sortBy fills the eight ORDER BY placeholders, 11 to 18, in the order the keys appear in
        // the text. Each term is active only for its own key.
        if (sortBy == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new FavouriteModelsCallable(this, statement), continuation);
    }

    /**
     * Returns every matching row of one category, with no LIMIT. category_id is the second
     * placeholder here, so each later position is one higher than in getFavouriteModels.
     */
    public final Object getModelsByCategory(long connectionId, long profileUid, String profileId,
            String certificationCountry, String categoryId, String query, String sortBy,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND category_id = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",
                17);
        statement.bindLong(1, connectionId);
        // A null categoryId binds NULL. category_id = NULL is never true, so the result is then
        // empty rather than unfiltered.
        if (categoryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryId);
        }
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        if (profileId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, profileId);
        }
        statement.bindLong(7, profileUid);
        statement.bindLong(8, (long) (isKids ? 1 : 0));
        statement.bindString(9, certificationCountry);
        statement.bindString(10, certificationCountry);
        // Position 11 is the hidden flag. The six sort placeholders follow at 12 to 17, filling
        // the count of 17 passed to acquire.
        statement.bindLong(11, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CategoryModelsCallable(this, statement), continuation);
    }

    /**
     * Runs the callable in a transaction for one connection and suspends until it finishes.
     * connectionId is the only value this method passes on.
     */
    public final Object deleteOldChannels(long connectionId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteOldChannelsCallable(this, connectionId), continuation);
    }

    public final Object getRecentKeywordModels(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String keyword, boolean isExcludeHidden,
            int limit, Continuation continuation) {
        // The hidden test comes before the profile test in this SQL. So isExcludeHidden binds at 3
        // and profileId at 4 to 6, unlike the queries above. content_keyword is matched as a LIKE
        // pattern, the newest added rows come first, and at most limit rows are returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM VodModel WHERE connectionId = ? AND content_keyword LIKE ? AND (CASE WHEN ? THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY added DESC LIMIT ?",
                11);
        statement.bindLong(1, connectionId);
        // keyword is matched as given. A pattern without % requires content_keyword to equal it,
        // ignoring ASCII case under SQLite's default LIKE.
        if (keyword == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, keyword);
        }
        // isExcludeHidden binds here because its CASE precedes the profile clause in this
        // statement.
        statement.bindLong(3, (long) (isExcludeHidden ? 1 : 0));
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        if (profileId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, profileId);
        }
        statement.bindLong(7, profileUid);
        statement.bindLong(8, (long) (isKids ? 1 : 0));
        statement.bindString(9, certificationCountry);
        statement.bindString(10, certificationCountry);
        // Position 11 is LIMIT. There is no OFFSET, so every call reads from the most recently
        // added matching row.
        statement.bindLong(11, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new RecentKeywordModelsCallable(this, statement), continuation);
    }

    /**
     * Returns one row per category_id of the connection, with the number of matching models in
     * channel_count_per_group. Here query filters category_name, not name.
     */
    public final Object getGroupedCategories(long connectionId, long profileUid, String profileId,
            String certificationCountry, String query, String sortBy,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        // The other selected columns of each group come from a row SQLite picks within that group,
        // so the name, added, year and rating used by the sort terms belong to that row. 'DEFAULT'
        // orders groups by default_category_index instead of num.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group From VodModel WHERE connectionId = ? AND category_name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) GROUP BY category_id ORDER BY CASE WHEN (? == 'DEFAULT') THEN default_category_index END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",
                16);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        // The hidden, profile and certification filters apply before grouping. A category whose
        // rows are all filtered out does not appear, and the counts include only rows that passed.
        statement.bindLong(10, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new GroupedCategoriesCallable(this, statement), continuation);
    }

    /**
     * Counts the rows that getFilteredModelsPage pages through, using the same WHERE clause and
     * positions 1 to 13. The total and the pages agree only while both are bound with the same
     * values. For example, 45 matching rows at limit 20 span three pages.
     */
    public final Object countFilteredModels(long connectionId, long profileUid, String profileId,
            String certificationCountry, String categoryId, String query, String genre,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        // Leaving out ORDER BY, LIMIT and OFFSET is why this needs 13 placeholders against the
        // page query's 21.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                13);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        if (categoryId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        if (genre == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, genre);
        }
        statement.bindLong(13, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountFilteredModelsCallable(this, statement), continuation);
    }

    /**
     * Blocking update of one stream's hidden flag within a connection. It returns the number of
     * rows changed, for example 0 when no row of the connection has that streamId.
     */
    public final int setModelHidden(String streamId, long connectionId, boolean isHidden) {
        database.assertNotMainThread();
        // acquire hands out the shared statement. The release in the finally returns it even when
        // the update throws, so the next call can acquire it again.
        SupportSQLiteStatement statement = setModelHiddenStatement.acquire();
        // isHidden becomes 1 or 0, the two values the read queries' hidden test knows. Once a row
        // has hidden = 1, it disappears from every read called with isExcludeHidden true.
        statement.bindLong(1, (long) (isHidden ? 1 : 0));
        statement.bindLong(2, connectionId);
        if (streamId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, streamId);
        }
        // The transaction begins only after binding. If executeUpdateDelete throws, the change is
        // rolled back and the exception propagates before updatedRows is returned.
        database.beginTransaction();
        int updatedRows;
        try {
            updatedRows = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            setModelHiddenStatement.release(statement);
        }
        return updatedRows;
    }

    /**
     * Unlike getFilteredModelsPage, category and genre are independent optional filters here. An
     * empty string turns each one off, and both can apply together: categoryId '7' with genre
     * '%Drama%' requires both to match.
     */
    public final Object getSearchModelsPage(int limit, int offset, long connectionId, long profileUid,
            String profileId, String certificationCountry, String query, String categoryId, String genre,
            String sortBy, boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        // With a null categoryId, (? ='' OR category_id = ?) evaluates to NULL rather than true,
        // so null excludes every row where '' would include all of them. The genre test behaves
        // the same way. The extra genre placeholder brings the total to 22.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",
                22);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        if (categoryId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        if (genre == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, genre);
        }
        if (genre == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, genre);
        }
        // Position 14 is the hidden flag. Sorting follows at 15 to 20, then LIMIT at 21 and OFFSET
        // at 22.
        statement.bindLong(14, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, sortBy);
        }
        statement.bindLong(21, limit);
        statement.bindLong(22, offset);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new SearchModelsPageCallable(this, statement), continuation);
    }

    /**
     * Counts what getCategoryModelsPage returns before LIMIT and OFFSET. Positions 1 to 11 carry
     * the same values as that method's first eleven binds.
     */
    public final Object countModelsByCategory(long connectionId, long profileUid, String profileId,
            String certificationCountry, String categoryId, String query,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND category_id = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                11);
        statement.bindLong(1, connectionId);
        if (categoryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryId);
        }
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        if (profileId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, profileId);
        }
        statement.bindLong(7, profileUid);
        statement.bindLong(8, (long) (isKids ? 1 : 0));
        statement.bindString(9, certificationCountry);
        statement.bindString(10, certificationCountry);
        statement.bindLong(11, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountCategoryModelsCallable(this, statement), continuation);
    }

    /**
     * Returns favourites, optionally narrowed by a genre pattern. An empty genre keeps all
     * favourites and a null genre keeps none. It uses the same eight sort keys as
     * getFavouriteModels.
     */
    public final Object getFavouriteGenreModels(long connectionId, long profileUid, String profileId,
            String certificationCountry, String query, String genre, String sortBy,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC,CASE WHEN (? == 'RATING') THEN rating END DESC",
                20);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        if (genre == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, genre);
        }
        if (genre == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, genre);
        }
        // Position 12 is the hidden flag, so the sort placeholders sit at 13 to 20, two later than
        // in getFavouriteModels.
        statement.bindLong(12, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, sortBy);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new FavouriteGenreModelsCallable(this, statement), continuation);
    }

    /**
     * Runs in a transaction, so whatever the callable deletes for this connection is removed
     * together or not at all.
     */
    public final Object deleteByConnectionId(long connectionId, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteByConnectionCallable(this, connectionId), continuation);
    }

    /**
     * Reads vodkeywordfts, not VodModel, matching keywordName with LIKE rather than MATCH. There
     * is no ORDER BY, so the order of rows across pages is left to SQLite.
     */
    public final Object getKeywordsPage(long connectionId, String keywordName, int limit, int offset,
            Continuation continuation) {
        // The leading newline and indentation are part of the string and are ignored by SQLite.
        // The four placeholders are bound in order below, with LIMIT at 3 and OFFSET at 4.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n    SELECT * FROM vodkeywordfts\n    WHERE connectionId = ?\n      AND keywordName LIKE ?\n    LIMIT ? OFFSET ?\n",
                4);
        statement.bindLong(1, connectionId);
        if (keywordName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, keywordName);
        }
        statement.bindLong(3, limit);
        statement.bindLong(4, offset);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new KeywordsPageCallable(this, statement), continuation);
    }

    /**
     * Returns the first limit keyword rows matching the pattern. It is the paged keyword query
     * without OFFSET, and a null keywordName matches nothing.
     */
    public final Object getKeywordsLimited(long connectionId, String keywordName, int limit, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM vodkeywordfts WHERE connectionId = ? AND keywordName LIKE ? LIMIT ?", 3);
        statement.bindLong(1, connectionId);
        if (keywordName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, keywordName);
        }
        statement.bindLong(3, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new KeywordsLimitedCallable(this, statement), continuation);
    }

    /**
     * Pages all models of the connection under the shared name, profile, certification and hidden
     * filters, without category or genre. The parameters are ordered differently from
     * getFilteredModelsPage: profileId comes before profileUid, and limit and offset sit mid-list.
     */
    public final Object getModelsPage(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String query, int limit, int offset,
            boolean isExcludeHidden, String sortBy, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",
                18);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        statement.bindLong(10, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        // Positions 17 and 18 take limit and offset. For example, limit 50 with offset 0 returns
        // the first 50 rows in sortBy order.
        statement.bindLong(17, limit);
        statement.bindLong(18, offset);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new ModelsPageCallable(this, statement), continuation);
    }

    /**
     * Paged form of getModelsByCategory. It uses the same clause order and bindings 1 to 17, with
     * LIMIT at 18 and OFFSET at 19.
     */
    public final Object getCategoryModelsPage(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String categoryId, String query,
            int limit, int offset, boolean isExcludeHidden, String sortBy, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND category_id = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",
                19);
        statement.bindLong(1, connectionId);
        if (categoryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryId);
        }
        if (query == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, query);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        if (profileId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, profileId);
        }
        statement.bindLong(7, profileUid);
        statement.bindLong(8, (long) (isKids ? 1 : 0));
        statement.bindString(9, certificationCountry);
        statement.bindString(10, certificationCountry);
        statement.bindLong(11, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        statement.bindLong(18, limit);
        statement.bindLong(19, offset);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CategoryModelsPageCallable(this, statement), continuation);
    }

    /**
     * Same filters and bindings 1 to 20 as getSearchModelsPage, with LIMIT at 21 and no OFFSET.
     * Its parameter list puts profileId before profileUid, unlike that method.
     */
    public final Object getSearchModelsLimited(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String query, String categoryId,
            String genre, boolean isExcludeHidden, String sortBy, int limit, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ?",
                21);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        if (categoryId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        if (genre == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, genre);
        }
        if (genre == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, genre);
        }
        statement.bindLong(14, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, sortBy);
        }
        statement.bindLong(21, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new SearchModelsLimitedCallable(this, statement), continuation);
    }

    /**
     * Unpaged form of getFilteredModelsPage. Bindings 1 to 19 are identical and there is no LIMIT
     * or OFFSET, so it returns every matching row.
     */
    public final Object getFilteredModels(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String categoryId, String query,
            String genre, boolean isExcludeHidden, String sortBy, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",
                19);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        if (categoryId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, categoryId);
        }
        if (genre == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, genre);
        }
        statement.bindLong(13, (long) (isExcludeHidden ? 1 : 0));
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, sortBy);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new FilteredModelsCallable(this, statement), continuation);
    }

    /**
     * Returns the most recently added rows first, at most limit of them, dropping any row whose
     * name matches one of the four NOT LIKE patterns. There is no name query, so profileId starts
     * at placeholder 2.
     */
    public final Object getSafeGenreModelsByAdded(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String genre, boolean isExcludeHidden,
            int limit, Continuation continuation) {
        // The four patterns are fixed in the SQL, and LIKE ignores ASCII case, so a name
        // containing 'Adult' is excluded as well.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY added DESC LIMIT ?",
                12);
        statement.bindLong(1, connectionId);
        if (profileId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, profileId);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        statement.bindLong(5, profileUid);
        statement.bindLong(6, (long) (isKids ? 1 : 0));
        statement.bindString(7, certificationCountry);
        statement.bindString(8, certificationCountry);
        if (genre == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, genre);
        }
        if (genre == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, genre);
        }
        // Position 11 is the hidden flag and 12 the row limit.
        statement.bindLong(11, (long) (isExcludeHidden ? 1 : 0));
        statement.bindLong(12, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new SafeGenreModelsCallable(this, statement), continuation);
    }

    public final Object countModels(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String query, boolean isExcludeHidden,
            Continuation continuation) {
        // This count mirrors the WHERE clause of getModelsPage and getModelsLimited. The hidden
        // test comes last here, so isExcludeHidden binds at 10.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                10);
        statement.bindLong(1, connectionId);
        // As in the other reads, a null query counts zero rows, because name LIKE NULL is never
        // true.
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        statement.bindLong(6, profileUid);
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        statement.bindLong(10, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountModelsCallable(this, statement), continuation);
    }

    public final Object getModelsLimited(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, String query, boolean isExcludeHidden,
            String sortBy, int limit, Continuation continuation) {
        // As in the recent-keyword query, the hidden CASE sits right after name LIKE.
        // isExcludeHidden therefore binds at 3, ahead of the profile placeholders at 4 to 6.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN added END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ?",
                17);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        // isExcludeHidden binds at 3 because its CASE precedes the profile clause in this
        // statement.
        statement.bindLong(3, (long) (isExcludeHidden ? 1 : 0));
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        if (profileId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, profileId);
        }
        if (profileId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, profileId);
        }
        statement.bindLong(7, profileUid);
        statement.bindLong(8, (long) (isKids ? 1 : 0));
        statement.bindString(9, certificationCountry);
        statement.bindString(10, certificationCountry);
        if (sortBy == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, sortBy);
        }
        if (sortBy == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, sortBy);
        }
        // Position 17 is LIMIT. With no OFFSET, this returns the first limit rows in sortBy order.
        statement.bindLong(17, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new ModelsLimitedCallable(this, statement), continuation);
    }

    /**
     * Same as getSafeGenreModelsByAdded without the genre test, so the hidden flag moves to 9 and
     * the limit to 10.
     */
    public final Object getSafeModelsByAdded(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, boolean isExcludeHidden, int limit,
            Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY added DESC LIMIT ?",
                10);
        statement.bindLong(1, connectionId);
        if (profileId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, profileId);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        statement.bindLong(5, profileUid);
        statement.bindLong(6, (long) (isKids ? 1 : 0));
        statement.bindString(7, certificationCountry);
        statement.bindString(8, certificationCountry);
        statement.bindLong(9, (long) (isExcludeHidden ? 1 : 0));
        statement.bindLong(10, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new SafeModelsCallable(this, statement), continuation);
    }

    /**
     * Counts the connection's favourites by name pattern, optional genre and hidden flag only.
     * Unlike getFavouriteGenreModels, it has no profile or certification test.
     */
    public final Object countFavouriteModels(long connectionId, String genre, String query,
            boolean isExcludeHidden, Continuation continuation) {
        // In (? = '' OR genre LIKE ?), an empty genre counts every favourite, a pattern such as
        // '%Comedy%' narrows the count, and a null genre counts none.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                5);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        if (genre == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, genre);
        }
        if (genre == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, genre);
        }
        statement.bindLong(5, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountFavouriteModelsCallable(this, statement), continuation);
    }

    /**
     * Counts by name pattern, certification, optional genre and hidden flag, without a profile
     * test. isKids therefore binds at 3, straight after the name pattern.
     */
    public final Object countGenreModels(long connectionId, String certificationCountry, String genre, String query,
            boolean isKids, boolean isExcludeHidden, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND name LIKE ? AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                8);
        statement.bindLong(1, connectionId);
        if (query == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, query);
        }
        statement.bindLong(3, (long) (isKids ? 1 : 0));
        statement.bindString(4, certificationCountry);
        statement.bindString(5, certificationCountry);
        if (genre == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, genre);
        }
        if (genre == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, genre);
        }
        statement.bindLong(8, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountGenreModelsCallable(this, statement), continuation);
    }

    /**
     * Uses the same optional category and genre tests as getSearchModelsPage, but placed before
     * name LIKE. categoryId binds at 2 and 3, genre at 4 and 5 and query at 6; there is no profile
     * test.
     */
    public final Object countSearchModels(long connectionId, String categoryId, String certificationCountry,
            String query, String genre, boolean isKids,
            boolean isExcludeHidden, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From VodModel WHERE connectionId = ? AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND name LIKE ? AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",
                10);
        statement.bindLong(1, connectionId);
        if (categoryId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryId);
        }
        if (categoryId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, categoryId);
        }
        if (genre == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, genre);
        }
        if (genre == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, genre);
        }
        if (query == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, query);
        }
        statement.bindLong(7, (long) (isKids ? 1 : 0));
        statement.bindString(8, certificationCountry);
        statement.bindString(9, certificationCountry);
        statement.bindLong(10, (long) (isExcludeHidden ? 1 : 0));
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new CountSearchModelsCallable(this, statement), continuation);
    }

    /**
     * The keyword search runs inside the lambda handed to withTransaction.
     */
    public final Object searchKeywords(VodKeywordFts fts, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, transaction -> searchKeywordsInTransaction(fts, transaction), continuation);
    }

    /**
     * The update runs inside the lambda handed to withTransaction. connectionId is passed through unchanged
     * to the shared default.
     */
    public final Object updateModel(VodModel model, long connectionId, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database, transaction -> updateModelInTransaction(model, connectionId, transaction),
                continuation);
    }

    public final Object getRandomModelsLimited(long connectionId, String profileId, long profileUid,
            boolean isKids, String certificationCountry, int limit, Continuation continuation) {
        // The profile and certification tests of the queries above, in random order. There is no
        // hidden test, as the caller passes no flag for one. At most limit rows are returned.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * From VodModel WHERE connectionId = ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY RANDOM() LIMIT ?",
                9);
        statement.bindLong(1, connectionId);
        if (profileId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, profileId);
        }
        if (profileId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, profileId);
        }
        if (profileId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, profileId);
        }
        statement.bindLong(5, profileUid);
        statement.bindLong(6, (long) (isKids ? 1 : 0));
        statement.bindString(7, certificationCountry);
        statement.bindString(8, certificationCountry);
        // ORDER BY RANDOM() draws a new ordering on each call, so two calls with the same
        // arguments can return different rows.
        statement.bindLong(9, limit);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new RandomModelsCallable(this, statement), continuation);
    }

    /**
     * Sets parental_control on every row of one category of the connection.
     */
    public final Object setParentalControlToVodByCategoryId(boolean isParentalControlOn, long connectionId,
            String categoryId, Continuation continuation) {
        // true runs the callable in a transaction. isParentalControlOn, connectionId and
        // categoryId reach it unchanged.
        return CoroutinesRoom.execute(database, true,
                new ParentalControlUpdateCallable(this, isParentalControlOn, connectionId, categoryId), continuation);
    }

    /**
     * Stores tmdbLogo on the row whose uid is vodUid, if it belongs to the connection.
     */
    public final Object updateTmdbLogoToVodModelByVodId(String tmdbLogo, long connectionId, long vodUid,
            Continuation continuation) {
        // Runs in a transaction like the other writes. tmdbLogo, connectionId and vodUid are
        // passed on exactly as given.
        return CoroutinesRoom.execute(database, true, new TmdbLogoUpdateCallable(this, tmdbLogo, connectionId, vodUid),
                continuation);
    }

    /**
     * Sets favourite on every row of the connection; false clears all favourites.
     */
    public final Object updateFavourite(boolean favourite, long connectionId, Continuation continuation) {
        // Suspends until the callable's transaction finishes. The boolean reaches the callable
        // unchanged.
        return CoroutinesRoom.execute(database, true, new FavouriteUpdateCallable(this, favourite, connectionId), continuation);
    }

    /**
     * Stamps every row of the connection with the profile, which the profile test of the reads
     * matches: profileId when it is not null, else profileUId.
     */
    public final Object updateProfileId(String profileId, long profileUId, long connectionId, Continuation continuation) {
        // Both parts of the profile are passed on, so one call stamps the pair that the reads
        // compare against.
        return CoroutinesRoom.execute(database, true, new ProfileIdUpdateCallable(this, profileId, profileUId, connectionId),
                continuation);
    }

    /**
     * VodModel has no kids or certificate column: every read binds the kids flag and the
     * certificate of the active profile itself. What the rows keep of the profile is its id, so
     * this stamps the profile as updateProfileId does; isKids, ageRatings and selectedCertificate
     * are not stored.
     */
    public final Object updateKidsContent(int isKids, String ageRatings, String selectedCertificate, String profileId,
            long profileUId, long connectionId, Continuation continuation) {
        // The continuation goes straight through, so the caller resumes when updateProfileId
        // finishes.
        return updateProfileId(profileId, profileUId, connectionId, continuation);
    }

    public final Object deleteAllVodKeywords(long connectionId, Continuation continuation) {
        // Runs in a transaction. connectionId is the only value the callable receives from this
        // method.
        return CoroutinesRoom.execute(database, true, new DeleteKeywordsByConnectionCallable(this, connectionId), continuation);
    }

    /**
     * Inserts the models, each replacing the row of the connection with the same stream_id, whose
     * uid it keeps.
     */
    public final Object upsertVod(ArrayList list, long connectionId, Continuation continuation) {
        // The callable gets connectionId alongside the list. The list itself is passed on as
        // given, and the transaction covers the whole list.
        return CoroutinesRoom.execute(database, true, new UpsertModelsCallable(this, list, connectionId), continuation);
    }

    /**
     * Inserts the keywords, each replacing the rows with the same connectionId, keywordStreamId
     * and keywordId.
     */
    public final Object upsertVodKeywords(ArrayList list, Continuation continuation) {
        // Runs the whole list in one transaction, so an exception from the callable leaves none of
        // the list's keywords written.
        return CoroutinesRoom.execute(database, true, new UpsertKeywordsCallable(this, list), continuation);
    }
}
