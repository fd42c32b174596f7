/*
 * Room database implementation that hands out one lazily created DAO per type, builds the open
 * helper that creates or validates the schema, and reports table changes to observers. Opening
 * starts in createOpenHelper, which wraps a PSDatabaseOpenDelegate bound to this instance in a
 * RoomOpenHelper and passes it to the configured SQLite helper factory. The static accessors let
 * code outside this package read the registered callbacks, store the opened database handle and
 * start invalidation tracking. All DAO getters lock on the same monitor, this instance, and cache
 * their result in a volatile field, so each DAO is built at most once per database object.
 */
package com.dorvobex.purplesdk.sdkdatabase;

import io.vod.neun.AppDesignDao;
import io.vod.neun.AppDesignDao_Impl;
import io.vod.neun.CategoryContentDao;
import io.vod.neun.CategoryContentDao_Impl;
import io.vod.neun.CategoryDao;
import io.vod.neun.CategoryDao_Impl;
import io.vod.neun.CloudFavouriteDao;
import io.vod.neun.CloudFavouriteDao_Impl;
import io.vod.neun.CloudUserDao;
import io.vod.neun.CloudUserDao_Impl;
import io.vod.neun.ConnectionInfoDao;
import io.vod.neun.ConnectionInfoDao_Impl;
import io.vod.neun.ContentHistoryDao;
import io.vod.neun.ContentHistoryDao_Impl;
import io.vod.neun.CustomCategoryDao;
import io.vod.neun.CustomCategoryDao_Impl;
import io.vod.neun.EpgDao;
import io.vod.neun.EpgDescriptionDao;
import io.vod.neun.GenreDao;
import io.vod.neun.GenreDao_Impl;
import io.vod.neun.HistoryDao;
import io.vod.neun.HistoryDao_Impl;
import io.vod.neun.LiveChannelDao;
import io.vod.neun.LiveChannelScDao;
import io.vod.neun.LiveChannelScDao_Impl;
import io.vod.neun.MediaProfileDao;
import io.vod.neun.MediaProfileDao_Impl;
import io.vod.neun.PSDatabaseOpenDelegate;
import io.vod.neun.ParentalControlDao;
import io.vod.neun.ParentalControlDao_Impl;
import io.vod.neun.QueuedRequestDao;
import io.vod.neun.QueuedRequestDao_Impl;
import io.vod.neun.RatioInfoDao;
import io.vod.neun.RatioInfoDao_Impl;
import io.vod.neun.RecordingScheduleDao;
import io.vod.neun.RecordingScheduleDao_Impl;
import io.vod.neun.RefreshDataDao;
import io.vod.neun.RefreshDataDao_Impl;
import io.vod.neun.SeriesDao;
import io.vod.neun.SeriesDaoImpl;
import io.vod.neun.SeriesKeywordDao;
import io.vod.neun.SeriesKeywordDao_Impl;
import io.vod.neun.SeriesKeywordFtsDao;
import io.vod.neun.SubtitleDao;
import io.vod.neun.SubtitleDao_Impl;
import io.vod.neun.UserDataManageDao;
import io.vod.neun.UserDataManageDao_Impl;
import io.vod.neun.UserProfileDao;
import io.vod.neun.UserProfileDao_Impl;
import io.vod.neun.VodDao;
import io.vod.neun.VodKeywordDao;
import io.vod.neun.VodKeywordDao_Impl;
import io.vod.neun.VodKeywordFtsDao;
import io.vod.neun.XstreamUserInfoDao;
import io.vod.neun.XstreamUserInfoDao_Impl;
import io.vod.neun.VodModelDao;
import io.vod.neun.DatabaseBase;
import io.vod.neun.DatabaseBase_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PSDatabase_Impl extends PSDatabase {
    /**
     * Each field stays null until its getter first runs and is then never reassigned here. They
     * are volatile so that a thread reading one outside the synchronized block sees a fully
     * constructed DAO rather than a partly initialised object.
     */
    public volatile AppDesignDao_Impl appDesignDao;
    public volatile CategoryContentDao_Impl categoryContentDao;
    public volatile CategoryDao_Impl categoryDao;
    public volatile CloudFavouriteDao_Impl cloudFavouriteDao;
    public volatile CloudUserDao_Impl cloudUserDao;
    public volatile ConnectionInfoDao_Impl connectionInfoDao;
    public volatile ContentHistoryDao_Impl contentHistoryDao;
    public volatile CustomCategoryDao_Impl customCategoryDao;
    public volatile EpgDao epgDao;
    public volatile EpgDescriptionDao epgDescriptionDao;
    public volatile GenreDao_Impl genreDao;
    public volatile HistoryDao_Impl historyDao;
    public volatile LiveChannelDao liveChannelDao;
    public volatile LiveChannelScDao_Impl liveChannelScDao;
    public volatile MediaProfileDao_Impl mediaProfileDao;
    public volatile ParentalControlDao_Impl parentalControlDao;
    public volatile QueuedRequestDao_Impl queuedRequestDao;
    public volatile RatioInfoDao_Impl ratioInfoDao;
    public volatile RecordingScheduleDao_Impl recordingScheduleDao;
    public volatile RefreshDataDao_Impl refreshDataDao;
    public volatile SeriesDaoImpl seriesDao;
    public volatile SeriesKeywordDao_Impl seriesKeywordDao;
    public volatile SubtitleDao_Impl subtitleDao;
    public volatile UserDataManageDao_Impl userDataManageDao;
    public volatile UserProfileDao_Impl userProfileDao;
    public volatile VodKeywordDao_Impl vodKeywordDao;
    public volatile XstreamUserInfoDao_Impl xstreamUserInfoDao;
    /**
     * Declared as VodModelDao, not VodDao, because getVodDao stores a VodModelDao instance here
     * and returns it as a VodDao.
     */
    public volatile VodModelDao vodDao;
    /**
     * Unlike the other DAO fields, this type has no entry in getRequiredTypeConverters.
     */
    public volatile DatabaseBase_Impl databaseBase;

    // Accessors used by the open delegate to reach the registered callbacks and the database.
    public static List getCallbacks(PSDatabase_Impl impl) {
        // mCallbacks, mDatabase and internalInitInvalidationTracker are protected members
        // inherited from Room's database base class, so a class in another package such as
        // io.vod.neun can only reach them through public static bridges like these.
        return impl.mCallbacks;
    }

    /**
     * Returns the same list object as getCallbacks and openCallbacks; all three read mCallbacks
     * with no copying.
     */
    public static List callbacksOf(PSDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Must be called with the opened database before queries run, because Room's base class uses
     * mDatabase for its open-state checks.
     */
    public static void setDatabase(PSDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    /**
     * Installs the triggers that let the tracker built in createInvalidationTracker notice writes;
     * it needs the opened database, so it comes after the database exists.
     */
    public static void startInvalidationTracking(PSDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List openCallbacks(PSDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // Empties every table, then checkpoints the WAL and vacuums when no transaction is open.
    @Override
    public final void clearAllTables() {
        // Room throws here when called on the main thread, so a long multi-table delete plus
        // VACUUM can never block the UI.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Started inside the try so the finally block always ends the transaction; if any
            // DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls every
            // deletion back.
            super.beginTransaction();
            // Postpones foreign key checks until commit, so the DELETE order below does not have
            // to follow parent and child relations between tables.
            writableDatabase.execSQL("PRAGMA defer_foreign_keys = TRUE");
            writableDatabase.execSQL("DELETE FROM `LiveChannelModel`");
            writableDatabase.execSQL("DELETE FROM `VodModel`");
            writableDatabase.execSQL("DELETE FROM `SeriesModel`");
            writableDatabase.execSQL("DELETE FROM `ConnectionInfoModel`");
            writableDatabase.execSQL("DELETE FROM `XstreamUserInfoModel`");
            writableDatabase.execSQL("DELETE FROM `EPGModel`");
            writableDatabase.execSQL("DELETE FROM `EPGModelDescription`");
            writableDatabase.execSQL("DELETE FROM `HistoryModel`");
            writableDatabase.execSQL("DELETE FROM `AppDesignModel`");
            writableDatabase.execSQL("DELETE FROM `RefreshDataModel`");
            writableDatabase.execSQL("DELETE FROM `LiveChannelModelForSc`");
            writableDatabase.execSQL("DELETE FROM `CategoryModel`");
            writableDatabase.execSQL("DELETE FROM `RecordingScheduleModel`");
            writableDatabase.execSQL("DELETE FROM `CloudPurpleUserModel`");
            writableDatabase.execSQL("DELETE FROM `MediaMUserProfileModel`");
            writableDatabase.execSQL("DELETE FROM `CloudMediaFavouriteModel`");
            writableDatabase.execSQL("DELETE FROM `ParentalHiddenControlModel`");
            writableDatabase.execSQL("DELETE FROM `UserDataManageModel`");
            writableDatabase.execSQL("DELETE FROM `SubtitleModel`");
            writableDatabase.execSQL("DELETE FROM `RatioInfoModel`");
            writableDatabase.execSQL("DELETE FROM `MyGenreModel`");
            writableDatabase.execSQL("DELETE FROM `CustomCategoryModel`");
            writableDatabase.execSQL("DELETE FROM `CategoryContentModel`");
            writableDatabase.execSQL("DELETE FROM `ContentHistoryModel`");
            writableDatabase.execSQL("DELETE FROM `QueuedRequestEntity`");
            writableDatabase.execSQL("DELETE FROM `UserProfileModel`");
            // Deleting from the FTS tables also clears their shadow content tables, matching the
            // shadow mapping used for change tracking.
            writableDatabase.execSQL("DELETE FROM `VodKeywordFts`");
            writableDatabase.execSQL("DELETE FROM `SeriesKeywordFts`");
            // Marks the transaction for commit; only the endTransaction call in finally actually
            // commits.
            super.setTransactionSuccessful();
        } finally {
            // Runs before the checkpoint and VACUUM because both need the write transaction to be
            // finished.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller already had a transaction
            // open, this call was nested (depth 2 back to 1), inTransaction stays true, and VACUUM
            // is skipped rather than failing.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // FTS tables are tracked through their content tables.
        HashMap shadowTablesMap = new HashMap(2);
        // Writes to an FTS table land in its _content shadow table, so observers of VodKeywordFts
        // are told about changes by tracking VodKeywordFts_content.
        shadowTablesMap.put("VodKeywordFts", "VodKeywordFts_content");
        shadowTablesMap.put("SeriesKeywordFts", "SeriesKeywordFts_content");
        // Empty because the schema declares no database views.
        HashMap viewTables = new HashMap(0);
        // The table names here must match the DELETE statements in clearAllTables one for one (28
        // names). A new table has to be added to both lists, and a new FTS table also needs an
        // entry in shadowTablesMap.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "LiveChannelModel", "VodModel", "SeriesModel", "ConnectionInfoModel", "XstreamUserInfoModel", "EPGModel", "EPGModelDescription", "HistoryModel", "AppDesignModel", "RefreshDataModel", "LiveChannelModelForSc", "CategoryModel", "RecordingScheduleModel", "CloudPurpleUserModel", "MediaMUserProfileModel", "CloudMediaFavouriteModel", "ParentalHiddenControlModel", "UserDataManageModel", "SubtitleModel", "RatioInfoModel", "MyGenreModel", "CustomCategoryModel", "CategoryContentModel", "ContentHistoryModel", "QueuedRequestEntity", "UserProfileModel", "VodKeywordFts", "SeriesKeywordFts");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are the schema identity hash and the legacy identity hash.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(config, new PSDatabaseOpenDelegate(this), "6d4b85237266ec8cdd6205b2a6b33c7d", "c9b501f4957868eeee1ce9bc1951b49a");
        // The helper takes the file name and context from the Room configuration and gets the
        // RoomOpenHelper as its callback, so create, upgrade and open events pass through the
        // delegate.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelperCallback).build();
        // The factory comes from the Room builder configuration, so the concrete SQLite driver is
        // chosen there and not in this class.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // No auto-migrations are declared; the map argument is ignored and an empty list is
        // returned, so only manual migrations in the configuration can upgrade the schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Every listed DAO maps to an empty list, meaning none needs a type converter supplied at
        // build time. Room uses this map to check that converters added to the builder are
        // actually required.
        HashMap map = new HashMap();
        map.put(LiveChannelDao.class, Collections.emptyList());
        map.put(LiveChannelScDao.class, Collections.emptyList());
        map.put(SeriesDao.class, Collections.emptyList());
        map.put(CloudUserDao.class, Collections.emptyList());
        map.put(RatioInfoDao.class, Collections.emptyList());
        map.put(CategoryDao.class, Collections.emptyList());
        map.put(GenreDao.class, Collections.emptyList());
        map.put(RecordingScheduleDao.class, Collections.emptyList());
        map.put(CustomCategoryDao.class, Collections.emptyList());
        map.put(CloudFavouriteDao.class, Collections.emptyList());
        map.put(QueuedRequestDao.class, Collections.emptyList());
        map.put(MediaProfileDao.class, Collections.emptyList());
        map.put(ParentalControlDao.class, Collections.emptyList());
        map.put(ConnectionInfoDao.class, Collections.emptyList());
        map.put(VodDao.class, Collections.emptyList());
        map.put(VodKeywordFtsDao.class, Collections.emptyList());
        map.put(UserDataManageDao.class, Collections.emptyList());
        map.put(SubtitleDao.class, Collections.emptyList());
        map.put(ContentHistoryDao.class, Collections.emptyList());
        map.put(XstreamUserInfoDao.class, Collections.emptyList());
        map.put(RefreshDataDao.class, Collections.emptyList());
        map.put(UserProfileDao.class, Collections.emptyList());
        map.put(CategoryContentDao.class, Collections.emptyList());
        map.put(EpgDescriptionDao.class, Collections.emptyList());
        map.put(EpgDao.class, Collections.emptyList());
        map.put(HistoryDao.class, Collections.emptyList());
        map.put(AppDesignDao.class, Collections.emptyList());
        map.put(SeriesKeywordDao.class, Collections.emptyList());
        map.put(SeriesKeywordFtsDao.class, Collections.emptyList());
        map.put(VodKeywordDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, consistent with getAutoMigrations declaring no auto-migrations that would need a
        // spec object.
        return new HashSet();
    }

    @Override
    public final CategoryContentDao getCategoryContentDao() {
        CategoryContentDao dao;
        // First check without the lock: once the DAO exists, later calls return it with only a
        // volatile read.
        if (this.categoryContentDao != null) {
            return this.categoryContentDao;
        }
        // Second check under the lock, for example when two threads both see null: the first
        // creates the DAO, the second finds it set and reuses it, so only one instance is built.
        synchronized (this) {
            if (this.categoryContentDao == null) {
                this.categoryContentDao = new CategoryContentDao_Impl(this);
            }
            // Read into a local inside the lock so the value returned is the one confirmed or
            // created while holding it.
            dao = this.categoryContentDao;
        }
        return dao;
    }

    @Override
    public final UserProfileDao getUserProfileDao() {
        UserProfileDao dao;
        if (this.userProfileDao != null) {
            return this.userProfileDao;
        }
        synchronized (this) {
            if (this.userProfileDao == null) {
                this.userProfileDao = new UserProfileDao_Impl(this);
            }
            dao = this.userProfileDao;
        }
        return dao;
    }

    @Override
    public final RefreshDataDao getRefreshDataDao() {
        RefreshDataDao dao;
        if (this.refreshDataDao != null) {
            return this.refreshDataDao;
        }
        synchronized (this) {
            if (this.refreshDataDao == null) {
                this.refreshDataDao = new RefreshDataDao_Impl(this);
            }
            dao = this.refreshDataDao;
        }
        return dao;
    }

    @Override
    public final XstreamUserInfoDao getXstreamUserInfoDao() {
        XstreamUserInfoDao dao;
        if (this.xstreamUserInfoDao != null) {
            return this.xstreamUserInfoDao;
        }
        synchronized (this) {
            if (this.xstreamUserInfoDao == null) {
                this.xstreamUserInfoDao = new XstreamUserInfoDao_Impl(this);
            }
            dao = this.xstreamUserInfoDao;
        }
        return dao;
    }

    @Override
    public final EpgDescriptionDao getEpgDescriptionDao() {
        EpgDescriptionDao dao;
        if (this.epgDescriptionDao != null) {
            return this.epgDescriptionDao;
        }
        synchronized (this) {
            if (this.epgDescriptionDao == null) {
                // EpgDescriptionDao is instantiated directly, not through an _Impl class, yet
                // follows the same once-only pattern.
                this.epgDescriptionDao = new EpgDescriptionDao(this);
            }
            dao = this.epgDescriptionDao;
        }
        return dao;
    }

    @Override
    public final VodKeywordDao getVodKeywordDao() {
        VodKeywordDao dao;
        if (this.vodKeywordDao != null) {
            return this.vodKeywordDao;
        }
        synchronized (this) {
            if (this.vodKeywordDao == null) {
                this.vodKeywordDao = new VodKeywordDao_Impl(this);
            }
            dao = this.vodKeywordDao;
        }
        return dao;
    }

    @Override
    public final GenreDao getGenreDao() {
        GenreDao dao;
        if (this.genreDao != null) {
            return this.genreDao;
        }
        synchronized (this) {
            if (this.genreDao == null) {
                this.genreDao = new GenreDao_Impl(this);
            }
            dao = this.genreDao;
        }
        return dao;
    }

    @Override
    public final ContentHistoryDao getContentHistoryDao() {
        ContentHistoryDao dao;
        if (this.contentHistoryDao != null) {
            return this.contentHistoryDao;
        }
        synchronized (this) {
            if (this.contentHistoryDao == null) {
                this.contentHistoryDao = new ContentHistoryDao_Impl(this);
            }
            dao = this.contentHistoryDao;
        }
        return dao;
    }

    @Override
    public final UserDataManageDao getUserDataManageDao() {
        UserDataManageDao dao;
        if (this.userDataManageDao != null) {
            return this.userDataManageDao;
        }
        synchronized (this) {
            if (this.userDataManageDao == null) {
                this.userDataManageDao = new UserDataManageDao_Impl(this);
            }
            dao = this.userDataManageDao;
        }
        return dao;
    }

    @Override
    public final SeriesDao getSeriesDao() {
        SeriesDao dao;
        if (this.seriesDao != null) {
            return this.seriesDao;
        }
        synchronized (this) {
            if (this.seriesDao == null) {
                // This DAO's implementation class is SeriesDaoImpl, without the underscore the
                // other implementation classes use.
                this.seriesDao = new SeriesDaoImpl(this);
            }
            dao = this.seriesDao;
        }
        return dao;
    }

    @Override
    public final CloudFavouriteDao getCloudFavouriteDao() {
        CloudFavouriteDao dao;
        if (this.cloudFavouriteDao != null) {
            return this.cloudFavouriteDao;
        }
        synchronized (this) {
            if (this.cloudFavouriteDao == null) {
                this.cloudFavouriteDao = new CloudFavouriteDao_Impl(this);
            }
            dao = this.cloudFavouriteDao;
        }
        return dao;
    }

    @Override
    public final MediaProfileDao getMediaProfileDao() {
        MediaProfileDao dao;
        if (this.mediaProfileDao != null) {
            return this.mediaProfileDao;
        }
        synchronized (this) {
            if (this.mediaProfileDao == null) {
                this.mediaProfileDao = new MediaProfileDao_Impl(this);
            }
            dao = this.mediaProfileDao;
        }
        return dao;
    }

    @Override
    public final EpgDao getEpgDao() {
        EpgDao dao;
        if (this.epgDao != null) {
            return this.epgDao;
        }
        synchronized (this) {
            if (this.epgDao == null) {
                // EpgDao is also instantiated as itself, like EpgDescriptionDao.
                this.epgDao = new EpgDao(this);
            }
            dao = this.epgDao;
        }
        return dao;
    }

    @Override
    public final RecordingScheduleDao getRecordingScheduleDao() {
        RecordingScheduleDao dao;
        if (this.recordingScheduleDao != null) {
            return this.recordingScheduleDao;
        }
        synchronized (this) {
            if (this.recordingScheduleDao == null) {
                this.recordingScheduleDao = new RecordingScheduleDao_Impl(this);
            }
            dao = this.recordingScheduleDao;
        }
        return dao;
    }

    @Override
    public final QueuedRequestDao getQueuedRequestDao() {
        QueuedRequestDao dao;
        if (this.queuedRequestDao != null) {
            return this.queuedRequestDao;
        }
        synchronized (this) {
            if (this.queuedRequestDao == null) {
                this.queuedRequestDao = new QueuedRequestDao_Impl(this);
            }
            dao = this.queuedRequestDao;
        }
        return dao;
    }

    @Override
    public final ConnectionInfoDao getConnectionInfoDao() {
        ConnectionInfoDao dao;
        if (this.connectionInfoDao != null) {
            return this.connectionInfoDao;
        }
        synchronized (this) {
            if (this.connectionInfoDao == null) {
                // Each DAO receives this database instance, so it shares the connection and
                // transactions with every other DAO built here.
                this.connectionInfoDao = new ConnectionInfoDao_Impl(this);
            }
            dao = this.connectionInfoDao;
        }
        return dao;
    }

    @Override
    public final LiveChannelDao getLiveChannelDao() {
        LiveChannelDao dao;
        if (this.liveChannelDao != null) {
            return this.liveChannelDao;
        }
        synchronized (this) {
            if (this.liveChannelDao == null) {
                // LiveChannelDao is constructed directly as well; there is no separate
                // implementation class for it.
                this.liveChannelDao = new LiveChannelDao(this);
            }
            dao = this.liveChannelDao;
        }
        return dao;
    }

    @Override
    public final CustomCategoryDao getCustomCategoryDao() {
        CustomCategoryDao dao;
        if (this.customCategoryDao != null) {
            return this.customCategoryDao;
        }
        synchronized (this) {
            if (this.customCategoryDao == null) {
                this.customCategoryDao = new CustomCategoryDao_Impl(this);
            }
            dao = this.customCategoryDao;
        }
        return dao;
    }

    @Override
    public final CloudUserDao getCloudUserDao() {
        CloudUserDao dao;
        if (this.cloudUserDao != null) {
            return this.cloudUserDao;
        }
        synchronized (this) {
            if (this.cloudUserDao == null) {
                this.cloudUserDao = new CloudUserDao_Impl(this);
            }
            dao = this.cloudUserDao;
        }
        return dao;
    }

    @Override
    public final HistoryDao getHistoryDao() {
        HistoryDao dao;
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            if (this.historyDao == null) {
                // Same double-checked lock on this instance; a thread waiting here may briefly
                // block other DAO getters that are in their first call.
                this.historyDao = new HistoryDao_Impl(this);
            }
            dao = this.historyDao;
        }
        return dao;
    }

    @Override
    public final SubtitleDao getSubtitleDao() {
        SubtitleDao dao;
        if (this.subtitleDao != null) {
            return this.subtitleDao;
        }
        synchronized (this) {
            if (this.subtitleDao == null) {
                this.subtitleDao = new SubtitleDao_Impl(this);
            }
            dao = this.subtitleDao;
        }
        return dao;
    }

    @Override
    public final ParentalControlDao getParentalControlDao() {
        ParentalControlDao dao;
        if (this.parentalControlDao != null) {
            return this.parentalControlDao;
        }
        synchronized (this) {
            if (this.parentalControlDao == null) {
                this.parentalControlDao = new ParentalControlDao_Impl(this);
            }
            dao = this.parentalControlDao;
        }
        return dao;
    }

    @Override
    public final AppDesignDao getAppDesignDao() {
        AppDesignDao dao;
        if (this.appDesignDao != null) {
            return this.appDesignDao;
        }
        synchronized (this) {
            if (this.appDesignDao == null) {
                // The stored type is AppDesignDao_Impl, while callers see only the AppDesignDao
                // interface.
                this.appDesignDao = new AppDesignDao_Impl(this);
            }
            dao = this.appDesignDao;
        }
        return dao;
    }

    @Override
    public final CategoryDao getCategoryDao() {
        CategoryDao dao;
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            if (this.categoryDao == null) {
                this.categoryDao = new CategoryDao_Impl(this);
            }
            dao = this.categoryDao;
        }
        return dao;
    }

    @Override
    public final LiveChannelScDao getLiveChannelScDao() {
        LiveChannelScDao dao;
        if (this.liveChannelScDao != null) {
            return this.liveChannelScDao;
        }
        synchronized (this) {
            if (this.liveChannelScDao == null) {
                this.liveChannelScDao = new LiveChannelScDao_Impl(this);
            }
            dao = this.liveChannelScDao;
        }
        return dao;
    }

    @Override
    public final SeriesKeywordDao getSeriesKeywordDao() {
        SeriesKeywordDao dao;
        if (this.seriesKeywordDao != null) {
            return this.seriesKeywordDao;
        }
        synchronized (this) {
            if (this.seriesKeywordDao == null) {
                // Built against this database like the others; its FTS companion table
                // SeriesKeywordFts is one of the tables cleared and tracked above.
                this.seriesKeywordDao = new SeriesKeywordDao_Impl(this);
            }
            dao = this.seriesKeywordDao;
        }
        return dao;
    }

    @Override
    public final RatioInfoDao getRatioInfoDao() {
        RatioInfoDao dao;
        if (this.ratioInfoDao != null) {
            return this.ratioInfoDao;
        }
        synchronized (this) {
            if (this.ratioInfoDao == null) {
                this.ratioInfoDao = new RatioInfoDao_Impl(this);
            }
            dao = this.ratioInfoDao;
        }
        return dao;
    }

    @Override
    public final VodDao getVodDao() {
        VodDao dao;
        if (this.vodDao != null) {
            return this.vodDao;
        }
        synchronized (this) {
            if (this.vodDao == null) {
                // The declared return type is VodDao, but the cached object is a VodModelDao, so
                // callers needing VodModelDao-specific methods must cast.
                this.vodDao = new VodModelDao(this);
            }
            dao = this.vodDao;
        }
        return dao;
    }

    @Override
    public final DatabaseBase getDatabaseBase() {
        DatabaseBase dao;
        if (this.databaseBase != null) {
            return this.databaseBase;
        }
        synchronized (this) {
            if (this.databaseBase == null) {
                // DatabaseBase_Impl also takes this database instance and is cached the same way,
                // even though it has no entry in getRequiredTypeConverters.
                this.databaseBase = new DatabaseBase_Impl(this);
            }
            dao = this.databaseBase;
        }
        return dao;
    }
}
