/*
 * Implements the series data-access interface over one Room database. Apart from
 * updateHiddenStatus, each method is a Kotlin suspend function seen from Java: it builds a SQLite
 * query over SeriesModel, SeriesKeywordFts or CategoryModel, binds the arguments slot by slot, and
 * hands the query to CoroutinesRoom.execute with a callable that builds the result. The returned
 * Object is either that result or the coroutine-suspended marker. Reads run outside a transaction
 * with a cancellation signal. Writes pass true to run inside one, and the insert methods wrap
 * forwarding helpers in RoomDatabaseKt.withTransaction. Most list queries share the same
 * connection, name, hidden, profile and certification clauses, plus a chain of CASE sort keys
 * chosen by sortOrder. updateHiddenStatus runs synchronously on the caller's thread with a pooled
 * statement.
 */
package io.vod.neun;

import android.os.CancellationSignal;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts;
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import java.util.ArrayList;
import java.util.List;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and set once in the constructor. In every query the bind calls must follow
 * the order of the ? marks in the SQL text, not the order of the Java parameters. _totalArgCount
 * must equal the number of ? marks, or RoomSQLiteQuery has the wrong number of slots. Most read
 * methods pass this instance with the bound query to a dedicated callable, while the entity, list,
 * string and update callables take __db directly.
 */
public final class SeriesDaoImpl implements SeriesDao {
  /**
   * The database that every statement, transaction and callable in this class runs against.
   */
  public final RoomDatabase __db;

  /** __db under the names the dao_builder callers read. */
  public final RoomDatabase db;

  /**
   * A third reference to the same database object as __db and db, assigned from the same
   * constructor argument.
   */
  public final RoomDatabase database;

  /**
   * Like each helper field below, this is built once in the constructor from the same database and
   * is never reassigned afterwards.
   */
  public final KeywordFtsDao keywordFtsDao;

  public final SharedInsertStatement sharedInsertStatement;

  public final ConnectionDao connectionDao;

  public final FavouriteDao favouriteDao;

  public final ProfileDao profileDao;

  public final CountDao countDao;

  /**
   * The pooled statement for updateHiddenStatus. Each acquire there is paired with a release in a
   * finally block, so the helper gets the statement back even when the update throws.
   */
  public final SharedUpdateStatement updateHiddenStatement;

  public final RecentDao recentDao;

  public final KeywordSearchDao keywordSearchDao;

  public final PagingDao pagingDao;

  public final RatingDao ratingDao;

  public final QueryDao queryDao;

  public final DeleteDao deleteDao;

  /**
   * The argument is the SDK database type, which must be a RoomDatabase because it is stored in
   * RoomDatabase fields. It is stored under three names, and then each helper is built from it.
   * The helpers receive only the database, not one another, so their construction order carries no
   * dependency.
   */
  public SeriesDaoImpl(final PSDatabase __db) {
    this.__db = __db;
    this.db = __db;
    this.database = __db;
    this.keywordFtsDao = new KeywordFtsDao(__db);
    this.sharedInsertStatement = new SharedInsertStatement(__db);
    this.connectionDao = new ConnectionDao(__db);
    this.favouriteDao = new FavouriteDao(__db);
    this.profileDao = new ProfileDao(__db);
    this.countDao = new CountDao(__db);
    this.updateHiddenStatement = new SharedUpdateStatement(__db);
    this.recentDao = new RecentDao(__db);
    this.keywordSearchDao = new KeywordSearchDao(__db);
    this.pagingDao = new PagingDao(__db);
    this.ratingDao = new RatingDao(__db);
    this.queryDao = new QueryDao(__db);
    this.deleteDao = new DeleteDao(__db);
  }

  // Bodies run inside the transactions opened by the public insert methods below.
  private Object runInsertSeriesBatchForConnection(final List<SeriesModel> seriesList,
      final long connectionId, final Continuation continuation) {
    // Passes this DAO so the helper function can reach its fields. The continuation is the one
    // withTransaction hands to the block, not the caller's, so the helper's work is suspended
    // inside the open transaction.
    return SeriesTransactionsKt.insertSeriesBatchForConnection(this,seriesList,connectionId,continuation);
  }

  private Object runInsertSeriesBatch(final List<SeriesModel> seriesList,
      final Continuation continuation) {
    // Same forwarding as above without a connection id; insertSeriesBatch is its only caller here.
    return SeriesTransactionsKt.insertSeriesBatch(this,seriesList,continuation);
  }

  private Object runInsertKeywordFts(final SeriesKeywordFts keywordFts,
      final Continuation continuation) {
    // Forwards one keyword row; insertKeywordFts is its caller, and the transaction is already
    // open when this runs.
    return SeriesTransactionsKt.insertKeywordFts(this,keywordFts,continuation);
  }

  private Object runInsertSeries(final SeriesModel seriesEntity,
      final long connectionId, final Continuation continuation) {
    // Forwards one series with its connection id; it is reached only through insertSeries, inside
    // the transaction opened there.
    return SeriesTransactionsKt.insertSeries(this,seriesEntity,connectionId,continuation);
  }

  @Override
  public Object insertKeywordFts(final SeriesKeywordFts keywordFts,
      final Continuation continuation) {
    // withTransaction runs the block inside one database transaction and suspends the caller until
    // it ends. If the block throws, the transaction is rolled back and the exception reaches the
    // caller instead of a result.
    return RoomDatabaseKt.withTransaction(__db, __cont -> runInsertKeywordFts(keywordFts,__cont), continuation);
  }

  @Override
  public Object insertSeries(final SeriesModel seriesEntity,
      final long connectionId, final Continuation continuation) {
    // Writes the helper makes through this database inside the block commit together or roll back
    // together, so a throw part-way leaves none of them in place.
    return RoomDatabaseKt.withTransaction(__db, __cont -> runInsertSeries(seriesEntity,connectionId,__cont), continuation);
  }

  @Override
  public Object insertSeriesBatchForConnection(final ArrayList<SeriesModel> seriesList,
      final long connectionId, final Continuation<? super Unit> continuation) {
    // The whole batch shares a single transaction. If the helper throws on any series in the list,
    // every row written earlier in the same call is rolled back with it.
    return RoomDatabaseKt.withTransaction(__db, __cont -> runInsertSeriesBatchForConnection(seriesList,connectionId,__cont), continuation);
  }

  @Override
  public Object insertSeriesBatch(final ArrayList<SeriesModel> seriesList,
      final Continuation<? super Unit> continuation) {
    // Same single-transaction batch as above, but no connection id is passed, so the helper gets
    // only the models themselves.
    return RoomDatabaseKt.withTransaction(__db, __cont -> runInsertSeriesBatch(seriesList,__cont), continuation);
  }

  @Override
  public Object replaceSeriesList(final ArrayList<SeriesModel> seriesList,
      final Continuation<? super List<? extends Long>> __continuation) {
    // true makes Room run the callable inside a transaction. Unlike the reads, no cancellation
    // signal is passed. The continuation expects a List of Long values, which comes from
    // SeriesReplaceCallable.
    return CoroutinesRoom.execute(__db, true,
        new SeriesReplaceCallable(this, seriesList), __continuation);
  }

  /**
   * Returns the int produced by running the statement. Slot 1 takes isHidden as 1 or 0, slot 2
   * connectionId, and slot 3 seriesId, which may be null.
   */
  @Override
  public int updateHiddenStatus(final String seriesId, final long connectionId,
      final boolean isHidden) {
    // Room throws here when called on the main thread, unless main-thread queries were allowed
    // when the database was built. This method blocks until the write finishes.
    __db.assertNotMainThread();
    // The compiled statement comes from the shared helper and must go back through release in the
    // finally block below, whether the update succeeds or throws.
    final SupportSQLiteStatement _stmt = updateHiddenStatement.acquire();
    int _argIndex = 1;
    // SQLite has no boolean type, so the flag is bound as 1 for true and 0 for false.
    _stmt.bindLong(_argIndex, isHidden ? 1L : 0L);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, connectionId);
    _argIndex = 3;
    // Null is bound with bindNull because SupportSQLiteProgram.bindString does not accept a null
    // string.
    if (seriesId == null) {
      _stmt.bindNull(_argIndex);
    }else {
      _stmt.bindString(_argIndex, seriesId);
    }
    // The transaction opens only after all three slots are bound. From here on, the finally block
    // always ends the transaction and releases the statement.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the statement changed, so 0 means no row
      // matched the bound values.
      final int _result = _stmt.executeUpdateDelete();
      // _result is returned only after setTransactionSuccessful completes. If executeUpdateDelete or
      // setTransactionSuccessful throws, the exception propagates and
      // nothing is returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran first; otherwise the change is
      // rolled back. The statement is released after the transaction ends.
      __db.endTransaction();
      updateHiddenStatement.release(_stmt);
    }
  }

  /**
   * Lists one connection's series filtered by name pattern, optional category, optional genre,
   * hidden flag, profile and certification, sorted by sortOrder and capped at limit. nameQuery
   * goes to LIKE unchanged, so it must carry its own wildcards; for example '%war%' matches any
   * name containing war, in any ASCII case.
   */
  @Override
  public Object getSeriesByCategoryAndGenre(final long connectionId,
      final String profileId, final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String nameQuery, final String categoryId,
      final String genre, final boolean hideHidden, final String sortOrder, final int limit,
      final Continuation continuation) {
    // The 21 slots are 2 for connection and name, 2 for category, 2 for genre, 1 for hidden, 4 for
    // profile, 3 for certification, 6 for the sort keys and 1 for the limit.
    final int _totalArgCount = 21;
    // Passing '' for categoryId or genre switches that filter off. Passing null does not: NULL =
    // '' and category_id = NULL both give NULL, so every row is dropped. The hidden CASE keeps
    // only hidden = 0 when hideHidden is true, and rows with hidden 0 or 1 when it is false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // A null nameQuery binds NULL, and name LIKE NULL is never true, so the result is empty; pass
    // '%' to match every name.
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    // categoryId fills two slots: once for the '' test and once for the category_id comparison.
    // Both must get the same value for the filter to make sense.
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    // genre also fills two slots, the '' test and the LIKE pattern. A non-empty value such as
    // '%Drama%' keeps only rows whose genre contains Drama.
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 6;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    // This slot is the condition of the hidden CASE, so 1 hides rows marked hidden and 0 shows
    // both hidden and visible rows.
    _argIndex = 7;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    // profileId fills three slots. The first two select rows with that profileId when it is
    // non-null; the third switches to profileUId when it is null. For example, profileId null with
    // profileUId 7 keeps rows whose profileUId is 7, whatever their profileId.
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 10;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    // profileUId is compared only in the IS NULL branch, so it has no effect whenever profileId is
    // non-null.
    _argIndex = 11;
    _statement.bindLong(_argIndex, profileUId);
    // With 0, the certification clause is true for every row and the two country slots that follow
    // change nothing. With 1, a row passes when certification_country equals certificationCountry,
    // or when it is empty and certificationCountry is 'UNKNOWN'.
    _argIndex = 12;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    // certificationCountry has no null branch, unlike the other strings, so callers pass a string
    // even when filtering is off.
    _argIndex = 13;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 14;
    _statement.bindString(_argIndex, certificationCountry);
    // The same sortOrder fills all six sort slots. Only the CASE whose constant matches yields
    // values; the others yield NULL for every row and leave the order alone. For example, 'RATING'
    // sorts by rating descending, while null or an unlisted value leaves the order unspecified.
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 19;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 20;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    // limit is bound as a long; in SQLite a negative LIMIT means no upper bound, so -1 returns
    // every matching row.
    _argIndex = 21;
    _statement.bindLong(_argIndex, limit);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction. The callable receives this DAO together with
    // the bound query and turns the cursor into the result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CategoryGenreCallable(this, _statement), continuation);
  }

  /**
   * Uses the same filters as getSeriesByCategoryAndGenre without the category and genre clauses,
   * so every slot after the name moves down by four. Hidden is slot 3, profile takes slots 4 to 7,
   * certification 8 to 10, the sort keys 11 to 16 and limit 17.
   */
  @Override
  public Object getSeriesByNameLimited(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String nameQuery, final boolean hideHidden,
      final String sortOrder, final int limit, final Continuation continuation) {
    final int _totalArgCount = 17;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    // The hidden flag comes right after the name because the SQL tests it before the profile
    // clause; moving either bind without moving the SQL would swap their meaning.
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    // Both certification slots take the same string: one is compared with 'UNKNOWN', the other
    // with certification_country.
    _argIndex = 10;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 11;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 12;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 13;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    // limit is the last slot; there is no OFFSET here, so this query always returns the first rows
    // of the chosen order.
    _argIndex = 17;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new NameSeriesCallable(this, _statement), continuation);
  }

  /**
   * Counts the connection's series that match the name pattern and hidden flag. No profile or
   * certification clause applies, so the count can be larger than what getSeriesByNameLimited
   * lists for one profile.
   */
  @Override
  public Object countSeriesByName(final long connectionId, final String nameQuery,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    // The hidden flag is the third and final slot; the query has no sort or limit slots because
    // COUNT returns one row.
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new NameCountCallable(this, _statement), continuation);
  }

  /**
   * Returns one page of the name-filtered listing, with LIMIT and OFFSET bound after the six sort
   * slots. For page n counted from 0 with page size s, pass limit s and offset n times s; for
   * example, the third page of 20 rows is limit 20, offset 40. Rows keep a fixed place across
   * pages only if sortOrder gives them one.
   */
  @Override
  public Object getSeriesPage(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String nameQuery, final int limit,
      final int offset, final boolean hideHidden, final String sortOrder,
      final Continuation continuation) {
    final int _totalArgCount = 18;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 10;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 11;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 12;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 13;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    // limit and offset are the last two slots, in that order, matching LIMIT ? OFFSET ? in the
    // SQL.
    _argIndex = 17;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 18;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PagedSeriesCallable(this, _statement), continuation);
  }

  /**
   * Reads the connection's SeriesKeywordFts rows whose keywordName matches the pattern with LIKE,
   * not MATCH. Results are paged by limit and offset. There is no ORDER BY, so which rows fall on
   * which page follows SQLite's scan order.
   */
  @Override
  public Object searchSeriesKeywords(final long connectionId,
      final String keywordQuery, final int limit, final int offset,
      final Continuation continuation) {
    final int _totalArgCount = 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesKeywordFts WHERE connectionId = ? AND keywordName LIKE ? LIMIT ? OFFSET ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // As with the name filters, a null keywordQuery binds NULL and matches nothing, and the caller
    // supplies any % wildcards.
    if (keywordQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, keywordQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new KeywordCallable(this, _statement), continuation);
  }

  /**
   * Filters on content_keyword rather than name, keeps the shared hidden, profile and
   * certification clauses, and always sorts by last_modified descending. It takes no sortOrder, so
   * the query has 11 slots: 2 for connection and keyword, 1 hidden, 4 profile, 3 certification, 1
   * limit.
   */
  @Override
  public Object getSeriesByKeyword(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String keywordQuery, final boolean hideHidden,
      final int limit, final Continuation continuation) {
    final int _totalArgCount = 11;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId = ? AND content_keyword LIKE ? AND (CASE WHEN ? THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY last_modified DESC LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (keywordQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, keywordQuery);
    }
    // The hidden CASE here has no parentheses around its ?, which SQLite parses the same way.
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 10;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 11;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesByKeywordCallable(this, _statement), continuation);
  }

  /**
   * The category and genre test is a single CASE. A non-empty categoryId filters on category_id
   * alone; '' or null fails the != '' test and falls to the ELSE branch, which filters on genre
   * LIKE. For example, categoryId '12' ignores genre, while categoryId '' with genre '%Drama%'
   * keeps drama rows. The SQL has no LIMIT, so every matching row is returned.
   */
  @Override
  public Object getSeriesByGenrePaged(final long connectionId,
      final String profileId, final long profileUId,
      final boolean filterByCertification, final String certificationCountry,
      final String categoryId, final String nameQuery, final String genre,
      final boolean hideHidden, final String sortOrder, final Continuation continuation) {
    final int _totalArgCount = 19;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    // categoryId fills the != '' test and the comparison, while genre needs only one slot, because
    // the CASE tests categoryId, not genre. A null genre on the ELSE path gives genre LIKE NULL
    // and drops every row.
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    // Here the hidden flag comes after the category and genre slots, at slot 6, because the hidden
    // CASE follows that clause in the SQL.
    _argIndex = 6;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 7;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 10;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 11;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 12;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 13;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 19;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new GenrePagedCallable(this, _statement), continuation);
  }

  /**
   * Uses the same SQL as getSeriesByCategoryAndGenre with OFFSET added, which makes 22 slots. The
   * Java parameters come in a different order from the slots: limit and offset come first in the
   * signature but are bound last. Match arguments by name, not position, when calling or editing.
   */
  @Override
  public Object getSeriesByCategory(final int limit, final int offset,
      final long connectionId, final long profileUId, final String profileId,
      final String certificationCountry, final String nameQuery, final String categoryId,
      final String genre, final String sortOrder,
      final boolean filterByCertification, final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 22;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 6;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 10;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 11;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 12;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 13;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 14;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 19;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 20;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 21;
    _statement.bindLong(_argIndex, limit);
    // offset is the final slot; with offset 0 the result equals getSeriesByCategoryAndGenre called
    // with the same filters and limit.
    _argIndex = 22;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CategoryGenrePagedCallable(this, _statement), continuation);
  }

  /**
   * Returns one row per category_id among the connection's filtered series. Each row holds every
   * SeriesModel column plus channel_count_per_group, the number of series in that group; for
   * example, three series in one category give one row with count 3. The name filter applies to
   * category_name, not name.
   */
  @Override
  public Object getCategoriesWithCount(final long connectionId, final long profileUId,
      final String profileId, final String certificationCountry,
      final String categoryNameQuery, final String sortOrder,
      final boolean filterByCertification, final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 16;
    // With GROUP BY and COUNT, SQLite fills the other columns from some row of each group, and the
    // sort keys read those values. DEFAULT sorts by default_category_index here, not by num.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT *,COUNT(*) as channel_count_per_group From SeriesModel WHERE connectionId = ? AND category_name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) GROUP BY category_id ORDER BY CASE WHEN (? == 'DEFAULT') THEN default_category_index END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // categoryNameQuery is matched against category_name with LIKE, so the caller supplies
    // wildcards, and null gives an empty result.
    if (categoryNameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryNameQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 10;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 11;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 12;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 13;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CategoryCallable(this, _statement), continuation);
  }

  /**
   * Counts with the same name, CASE category-or-genre, profile, certification and hidden clauses
   * as getSeriesByGenrePaged and searchSeriesByCategory. The result is the size of the first's
   * result, or the total across every page of the second, for the same arguments. Because the
   * hidden clause comes last in this SQL, hideHidden is bound at slot 13.
   */
  @Override
  public Object countSeriesFiltered(final long connectionId, final long profileUId,
      final String profileId, final String certificationCountry,
      final String categoryId, final String nameQuery, final String genre,
      final boolean filterByCertification,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 13;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    // As in the listing, a null or '' categoryId sends the count to the genre branch, so genre
    // must then be a pattern, or the count is 0.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 10;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 11;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 12;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 13;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesFilteredCountCallable(this, _statement), continuation);
  }

  /**
   * Lists series with favourite = '1', with the shared filters. It adds two sort keys:
   * NEWEST_TO_OLDEST sorts num ascending and OLDEST_TO_NEWEST sorts num descending. That makes
   * eight sort slots after the certification slots, 18 in all, and there is no LIMIT.
   */
  @Override
  public Object getFavouriteSeries(final long connectionId, final long profileUId,
      final String profileId, final String certificationCountry,
      final String nameQuery, final String sortOrder,
      final boolean filterByCertification, final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 18;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 8;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 10;
    _statement.bindString(_argIndex, certificationCountry);
    // All eight sort slots take the same sortOrder; the CASE order in the SQL fixes which slot
    // belongs to which constant, so adding a key means adding both a CASE and a bind.
    _argIndex = 11;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 12;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 13;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new FavouriteSeriesCallable(this, _statement), continuation);
  }

  /**
   * Returns the newest series first by last_modified, capped at limit. Names containing xxx, xx,
   * adult or porn are excluded, in any ASCII case; for example, a name containing Maxx is dropped
   * by the xx pattern. With no name or genre slot, hideHidden is slot 2 and the profile slots
   * start at 3.
   */
  @Override
  public Object getNonAdultSeriesRecent(final long connectionId,
      final String profileId, final long profileUId,
      final boolean filterByCertification, final String certificationCountry,
      final boolean hideHidden, final int limit, final Continuation continuation) {
    final int _totalArgCount = 10;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY last_modified DESC LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 3;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 8;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 10;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new NonAdultRecentCallable(this, _statement), continuation);
  }

  /**
   * Counts by name, certification, genre and hidden flag, with no profile clause. genre ''
   * disables the genre test, while null excludes every row. The certification slots come before
   * the genre slots here, so the flag is slot 3, the country 4 and 5, and genre 6 and 7.
   */
  @Override
  public Object countSeriesByCertification(final long connectionId,
      final String certificationCountry, final String genre,
      final String nameQuery,
      final boolean filterByCertification, final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 8;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 4;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 5;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 6;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 7;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CertificationCountCallable(this, _statement), continuation);
  }

  /**
   * Like getNonAdultSeriesRecent, with a genre filter added and the hidden clause moved after it.
   * profileId therefore starts at slot 2, genre takes 9 and 10, hideHidden 11 and limit 12. The
   * same four name exclusions apply.
   */
  @Override
  public Object getNonAdultSeries(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String genre,
      final boolean hideHidden, final int limit, final Continuation continuation) {
    final int _totalArgCount = 12;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name NOT LIKE '%xxx%' AND name NOT LIKE '%xx%' AND name NOT LIKE '%adult%' AND name NOT LIKE '%porn%' AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY last_modified DESC LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 3;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 4;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 6;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 7;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 8;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 9;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 10;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 11;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 12;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new NonAdultCallable(this, _statement), continuation);
  }

  /**
   * Lists favourites with a genre filter, and the genre '' and null rules of the other queries
   * apply. There are 20 slots: connection, name, two for genre, hidden, four for profile, three
   * for certification and eight for the sort keys of getFavouriteSeries. There is no LIMIT.
   */
  @Override
  public Object getFavouriteSeriesByGenre(final long connectionId,
      final long profileUId, final String profileId, final String certificationCountry,
      final String nameQuery, final String genre, final String sortOrder,
      final boolean filterByCertification,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 20;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'NEWEST_TO_OLDEST') THEN num END, CASE WHEN (? == 'OLDEST_TO_NEWEST') THEN num END DESC, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC,CASE WHEN (? == 'RATING') THEN rating END DESC",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 4;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 10;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 11;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 12;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 13;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 19;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 20;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new FavouriteGenreListCallable(this, _statement), continuation);
  }

  /**
   * Counts favourites by name, genre and hidden flag only. With no profile or certification
   * clause, it can differ from the size of getFavouriteSeriesByGenre's list for the same name and
   * genre.
   */
  @Override
  public Object countFavouriteSeriesByGenre(final long connectionId,
      final String genre, final String nameQuery,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From SeriesModel WHERE connectionId = ? AND favourite = '1' AND name LIKE ? AND (? = '' OR genre LIKE ?) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 4;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new FavouriteCountCallable(this, _statement), continuation);
  }

  /**
   * Counts with the category, genre, certification, name and hidden clauses of
   * getSeriesByCategory, without the profile clause and in a different order. Here '' switches the
   * category and genre filters off independently, and nameQuery is bound at slot 9, after the
   * certification slots.
   */
  @Override
  public Object countSeriesByCategory(final long connectionId,
      final String certificationCountry, final String categoryId,
      final String nameQuery, final String genre,
      final boolean filterByCertification,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 10;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) From SeriesModel WHERE connectionId = ? AND (? ='' OR category_id = ?) AND (? = '' OR genre LIKE ?) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND name LIKE ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 7;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 8;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 9;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 10;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CategoryCountCallable(this, _statement), continuation);
  }

  /**
   * A paged form of getSeriesByGenrePaged's filter, with the hidden clause placed after
   * certification, so hideHidden is slot 13, the sort keys 14 to 19, limit 20 and offset 21. In
   * the signature, limit and offset come first, and categoryId comes before nameQuery.
   */
  @Override
  public Object searchSeriesByCategory(final int limit, final int offset,
      final long connectionId, final long profileUId, final String profileId,
      final String certificationCountry, final String categoryId, final String nameQuery,
      final String genre, final String sortOrder,
      final boolean filterByCertification, final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 21;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From SeriesModel WHERE connectionId = ? AND name LIKE ? AND (CASE WHEN (? != '') THEN category_id = ? ELSE genre LIKE ? END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) ORDER BY CASE WHEN (? == 'DEFAULT') THEN num END, CASE WHEN (? == 'RECENTLY_ADDED') THEN last_modified END DESC, CASE WHEN (? == 'RELEASE_DATE') THEN year END DESC, CASE WHEN (? == 'AtoZ') THEN name END ASC, CASE WHEN (? == 'ZtoA') THEN name END DESC, CASE WHEN (? == 'RATING') THEN rating END DESC LIMIT ? OFFSET ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (nameQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, nameQuery);
    }
    _argIndex = 3;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 4;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 5;
    if (genre == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, genre);
    }
    _argIndex = 6;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 7;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 8;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, profileId);
    }
    _argIndex = 9;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 10;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 11;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 12;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 13;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    _argIndex = 14;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 15;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 16;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 17;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 18;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 19;
    if (sortOrder == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, sortOrder);
    }
    _argIndex = 20;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 21;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PagingSeriesCallable(this, _statement), continuation);
  }

  /**
   * An unpaged form of searchSeriesKeywords, with the same LIKE on keywordName and only a LIMIT,
   * so it returns the rows the other method gives for offset 0.
   */
  @Override
  public Object searchKeywordsLimited(final long connectionId,
      final String keywordQuery, final int limit,
      final Continuation continuation) {
    final int _totalArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesKeywordFts WHERE connectionId = ? AND keywordName LIKE ? LIMIT ?",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    if (keywordQuery == null) {
      _statement.bindNull(_argIndex);
    }else {
      _statement.bindString(_argIndex, keywordQuery);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new KeywordLimitCallable(this, _statement), continuation);
  }

  /**
   * Returns the first series of the connection with this release date and plot whose name, with
   * ',', '.', '-' and ':' removed, contains name stripped the same way.
   */
  @Override
  public Object getSeriesByNameReleaseDateAndDes(final long connectionId,
      final String releaseDate, final String plot, final String name,
      final Continuation continuation) {
    final int _totalArgCount = 4;
    // The name argument sits inside the LIKE pattern between % wildcards, so it matches anywhere
    // in the stored name, and a % or _ inside it still acts as a wildcard. For example, stored
    // 'Blue Coast: Part 1' becomes 'Blue Coast Part 1' and the argument 'Coast: Part' becomes
    // 'Coast Part', which is a match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId = ? AND releaseDate = ? AND plot = ? AND REPLACE(REPLACE(REPLACE(REPLACE(name, ',', ''), '.', ''), '-', ''), ':', '') LIKE '%' || REPLACE(REPLACE(REPLACE(REPLACE(?, ',', ''), '.', ''), '-', ''), ':', '') || '%'",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // releaseDate, plot and name have no null branch. releaseDate and plot must equal the stored
    // values exactly, case included, since = uses SQLite's default binary comparison.
    _statement.bindString(_argIndex, releaseDate);
    _argIndex = 3;
    _statement.bindString(_argIndex, plot);
    _argIndex = 4;
    _statement.bindString(_argIndex, name);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // This callable receives the database, the query and the entity class rather than this DAO.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new EntityCallable<>(__db, _statement, SeriesModel.class), continuation);
  }

  /**
   * Returns the connection's series with this series_id, or null. hideHidden works as in the list
   * queries.
   */
  @Override
  public Object getSeriesBySeriesId(final long connectionId, final String seriesId,
      final boolean hideHidden, final Continuation continuation) {
    final int _totalArgCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId = ? AND series_id = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END)",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // seriesId is bound with bindString and no null branch, unlike the seriesId slot in
    // updateHiddenStatus.
    _statement.bindString(_argIndex, seriesId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new EntityCallable<>(__db, _statement, SeriesModel.class), continuation);
  }

  /**
   * Returns one series per genre, with the profile, certification and hidden filters of the list
   * queries.
   */
  @Override
  public Object getSeriesGenreGroup(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final boolean hideHidden,
      final Continuation continuation) {
    final int _totalArgCount = 9;
    // GROUP BY genre with no aggregate yields one row per distinct genre value, and all rows with
    // a NULL genre form one group. SQLite fills each row's columns from one member of its group.
    // There is no ORDER BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId = ? AND (CASE WHEN (?) THEN hidden = 0 ELSE hidden = 1 OR hidden = 0 END) AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?))) GROUP BY genre",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, hideHidden ? 1L : 0L);
    // The loop binds profileId to slots 3, 4 and 5, which are the IS NOT NULL test, the comparison
    // and the IS NULL test. It ends with _argIndex at 6, which the next assignment sets again.
    for (_argIndex = 3; _argIndex <= 5; _argIndex++) {
      if (profileId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, profileId);
      }
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 8;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new EntityListCallable<>(__db, _statement, SeriesModel.class), continuation);
  }

  /**
   * Returns the series whose name matches nameQuery with LIKE (the caller adds no wildcards), with
   * the profile and certification filters of the list queries.
   */
  @Override
  public Object getSeriesListByName(final long connectionId, final String profileId,
      final long profileUId, final boolean filterByCertification,
      final String certificationCountry, final String nameQuery,
      final Continuation continuation) {
    final int _totalArgCount = 9;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId = ? AND name LIKE ? AND ((? IS NOT NULL AND profileId = ?) OR (? IS NULL AND profileUId = ?)) AND (? = 0 OR (((? = 'UNKNOWN' AND certification_country = '') OR certification_country = ?)))",_totalArgCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connectionId);
    _argIndex = 2;
    // nameQuery has no null branch here, and the SQL has no hidden clause, so rows marked hidden
    // are returned along with the rest.
    _statement.bindString(_argIndex, nameQuery);
    for (_argIndex = 3; _argIndex <= 5; _argIndex++) {
      if (profileId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, profileId);
      }
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, profileUId);
    _argIndex = 7;
    _statement.bindLong(_argIndex, filterByCertification ? 1L : 0L);
    _argIndex = 8;
    _statement.bindString(_argIndex, certificationCountry);
    _argIndex = 9;
    _statement.bindString(_argIndex, certificationCountry);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new EntityListCallable<>(__db, _statement, SeriesModel.class), continuation);
  }

  /** Returns the names of the connection's favourite series. */
  @Override
  public Object getFavouriteName(final long connectionId, final Continuation continuation) {
    final int _totalArgCount = 1;
    // Selects only the name column, with no hidden, profile or certification filter and no ORDER
    // BY.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM SeriesModel WHERE connectionId = ? AND favourite = '1'",_totalArgCount);
    _statement.bindLong(1, connectionId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new StringListCallable(__db, _statement), continuation);
  }

  /** Sets favourite on every series of the connection. */
  @Override
  public Object resetFavouriteSeries(final boolean isFavourite, final long connectionId,
      final Continuation continuation) {
    // true makes Room run the update inside a transaction, and no cancellation signal is passed.
    // The arguments follow the slot order: the favourite value first, then connectionId.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "UPDATE SeriesModel SET favourite = ? WHERE connectionId = ?", isFavourite, connectionId), continuation);
  }

  /** Sets favourite on the connection's series with this series_id. */
  @Override
  public Object updateFavourite(final String seriesId, final long connectionId,
      final boolean isFavourite, final Continuation continuation) {
    // The arguments follow the three slots in order: favourite value, connectionId, seriesId.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "UPDATE SeriesModel SET favourite = ? WHERE connectionId = ? AND series_id = ?", isFavourite, connectionId, seriesId), continuation);
  }

  /** Gives every series of the connection to the profile (profileId, else profileUId). */
  @Override
  public Object updateProfileId(final String profileId, final long profileUId,
      final long connectionId, final Continuation continuation) {
    // Both profile columns are written together, with profileId possibly null. The list queries
    // test profileId first, so rows written here with a non-null profileId are found by that id,
    // and with a null one by profileUId.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "UPDATE SeriesModel SET profileId = ?, profileUId = ? WHERE connectionId = ?", profileId, profileUId, connectionId), continuation);
  }

  /**
   * SeriesModel has no kids or age-rating column: the list queries take the profile's kids flag
   * and certificate as arguments. So only the profile is written here, as updateProfileId does.
   */
  @Override
  public Object updateKidsContent(final int isKids, final String ageRatings,
      final String selectedCertificate, final String profileId, final long profileUId,
      final long connectionId, final Continuation continuation) {
    // Uses the same continuation, so the caller resumes with updateProfileId's result and its
    // transaction behaviour.
    return updateProfileId(profileId, profileUId, connectionId, continuation);
  }

  /** Deletes every series of the connection. */
  @Override
  public Object deleteAllSeriesByConnectionId(final long connectionId,
      final Continuation continuation) {
    // Removes only SeriesModel rows; the connection's keyword rows and series categories are
    // removed by the two methods below.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "DELETE FROM SeriesModel WHERE connectionId = ?", connectionId), continuation);
  }

  /** Deletes every SeriesKeywordFts row of the connection. */
  @Override
  public Object deleteAllSeriesRelatedByConnectionId(final long connectionId,
      final Continuation continuation) {
    // Each delete runs in its own transaction, so calling this and deleteAllSeriesByConnectionId
    // one after the other does not make the pair atomic.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "DELETE FROM SeriesKeywordFts WHERE connectionId = ?", connectionId), continuation);
  }

  /** Deletes the connection's series categories from CategoryModel. */
  @Override
  public Object clearSeriesCategories(final long connectionId, final Continuation continuation) {
    // Deletes are limited to rows of this connection whose streamType matches PSStreamType.SERIES,
    // so categories of other stream types on the same connection stay.
    return CoroutinesRoom.execute(__db, true, new UpdateCallable(__db, "DELETE FROM CategoryModel WHERE connectionId = ? AND streamType = ?", connectionId, PSStreamType.SERIES), continuation);
  }

  /** Inserts the keyword rows in one transaction. */
  @Override
  public Object insertSeriesKeywordList(final ArrayList<SeriesKeywordFts> keywords,
      final Continuation<? super List<? extends Long>> continuation) {
    // Runs inside a transaction (true) with no cancellation signal. The keyword list, its entity
    // class and the "REPLACE" mode string go to InsertCallable, whose result is the List of Long
    // values the continuation expects.
    return CoroutinesRoom.execute(__db, true, new InsertCallable<>(__db, SeriesKeywordFts.class, keywords, "REPLACE"), continuation);
  }
}
