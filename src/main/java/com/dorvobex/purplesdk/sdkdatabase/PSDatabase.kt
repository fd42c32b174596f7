/*
 * Defines the SDK's Room database: the entity classes that become its tables, the schema version,
 * the DAO accessors Room implements, and the chain of migration steps that brings an older file up
 * to date. Room's generated subclass supplies every abstract DAO member. The plain functions below
 * hand those same members out again under other names, and sometimes under other types. build()
 * opens the file named ps_database with all 45 steps registered; each call creates a separate
 * database object. Adding or changing an entity requires raising the version and adding a matching
 * step to both the companion and build().
 */
package com.dorvobex.purplesdk.sdkdatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dorvobex.purplesdk.sdkmodels.entity_models.AppDesignModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudPurpleUserModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModelDescription
import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModelForSc
import com.dorvobex.purplesdk.sdkmodels.entity_models.MediaMUserProfileModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.MyGenreModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ParentalHiddenControlModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RatioInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RecordingScheduleModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SubtitleModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserDataManageModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.XstreamUserInfoModel

import io.vod.neun.AppDesignDao
import io.vod.neun.CategoryContentDao
import io.vod.neun.CategoryDao
import io.vod.neun.CloudMediaFavouriteDao
import io.vod.neun.CloudPurpleUserDao
import io.vod.neun.ConnectionInfoDao
import io.vod.neun.ContentHistoryDao
import io.vod.neun.Converters
import io.vod.neun.CustomCategoryDao
import io.vod.neun.DatabaseBase
import io.vod.neun.EpgDao
import io.vod.neun.EpgDescriptionDao
import io.vod.neun.GSMemosPlaylist
import io.vod.neun.GSMemosPlaylistDao
import io.vod.neun.HistoryDao
import io.vod.neun.LiveChannelDao
import io.vod.neun.LiveChannelForScDao
import io.vod.neun.MediaMUserProfileDao
import io.vod.neun.Migration10To11
import io.vod.neun.Migration11To12
import io.vod.neun.Migration12To13
import io.vod.neun.Migration13To14
import io.vod.neun.Migration14To15
import io.vod.neun.Migration15To16
import io.vod.neun.Migration16To17
import io.vod.neun.Migration17To18
import io.vod.neun.Migration18To19
import io.vod.neun.Migration19To20
import io.vod.neun.Migration1To2
import io.vod.neun.Migration20To21
import io.vod.neun.Migration21To22
import io.vod.neun.Migration22To23
import io.vod.neun.Migration23To24
import io.vod.neun.Migration24To25
import io.vod.neun.Migration25To26
import io.vod.neun.Migration26To27
import io.vod.neun.Migration27To28
import io.vod.neun.Migration28To29
import io.vod.neun.Migration29To30
import io.vod.neun.Migration2To3
import io.vod.neun.Migration30To31
import io.vod.neun.Migration31To32
import io.vod.neun.Migration32To33
import io.vod.neun.Migration33To34
import io.vod.neun.Migration34To35
import io.vod.neun.Migration35To36
import io.vod.neun.Migration36To37
import io.vod.neun.Migration37To38
import io.vod.neun.Migration38To39
import io.vod.neun.Migration39To40
import io.vod.neun.Migration3To4
import io.vod.neun.Migration40To41
import io.vod.neun.Migration41To42
import io.vod.neun.Migration42To43
import io.vod.neun.Migration43To44
import io.vod.neun.Migration44To45
import io.vod.neun.Migration45To46
import io.vod.neun.Migration4To5
import io.vod.neun.Migration5To6
import io.vod.neun.Migration6To7
import io.vod.neun.Migration7To8
import io.vod.neun.Migration8To9
import io.vod.neun.Migration9To10
import io.vod.neun.MyGenreDao
import io.vod.neun.ParentalHiddenControlDao
import io.vod.neun.RatioInfoDao
import io.vod.neun.RecordingScheduleDao
import io.vod.neun.RefreshDataDao
import io.vod.neun.SeriesDao
import io.vod.neun.SubtitleDao
import io.vod.neun.UserDataManageDao
import io.vod.neun.UserProfileDao
import io.vod.neun.VodDao
import io.vod.neun.XstreamUserInfoDao
import io.vod.neun.CloudFavouriteDao
import io.vod.neun.CloudUserDao
import io.vod.neun.GenreDao
import io.vod.neun.LiveChannelDaoContract
import io.vod.neun.LiveChannelScDao
import io.vod.neun.MediaProfileDao
import io.vod.neun.ParentalControlDao
import io.vod.neun.QueuedRequestDao
import io.vod.neun.SeriesKeywordDao
import io.vod.neun.VodKeywordDao

/**
 * Every class listed becomes a table, and DAO queries are checked at compile time against these
 * tables only. Room stores a hash of this schema in the file. If an entity changes while version
 * stays 46, opening an existing file fails its integrity check. If version rises with no matching
 * migration in build(), opening also fails, because no destructive fallback is set. exportSchema =
 * true makes the build write the schema JSON, which needs a schema location configured for the
 * Room compiler.
 */
@Database(
    entities = [
        LiveChannelModel::class,
        VodModel::class,
        SeriesModel::class,
        ConnectionInfoModel::class,
        XstreamUserInfoModel::class,
        EPGModel::class,
        EPGModelDescription::class,
        HistoryModel::class,
        AppDesignModel::class,
        RefreshDataModel::class,
        LiveChannelModelForSc::class,
        CategoryModel::class,
        RecordingScheduleModel::class,
        CloudPurpleUserModel::class,
        MediaMUserProfileModel::class,
        CloudMediaFavouriteModel::class,
        ParentalHiddenControlModel::class,
        UserDataManageModel::class,
        SubtitleModel::class,
        RatioInfoModel::class,
        MyGenreModel::class,
        CustomCategoryModel::class,
        CategoryContentModel::class,
        ContentHistoryModel::class,
        GSMemosPlaylist::class,
        UserProfileModel::class,
        VodKeywordFts::class,
        SeriesKeywordFts::class

    ], version = 46, exportSchema = true
)
/**
 * The converters in Converters apply to every entity and DAO of this database. A field type Room
 * cannot store directly is converted by them, so a new such type needs a converter added there.
 */
@TypeConverters(Converters::class)
abstract class PSDatabase : RoomDatabase() {
    /**
     * Kotlin exposes each abstract val to Room and Java as a getter such as
     * getConnectionInfoDao(). That is why the plain functions below can reuse the same names
     * without clashing.
     */
    abstract val connectionInfoDao: ConnectionInfoDao
    abstract val databaseBase: DatabaseBase
    abstract val seriesDao: SeriesDao
    abstract val genreDao: GenreDao
    abstract val ratioInfoDao: RatioInfoDao
    abstract val appDesignDao: AppDesignDao
    abstract val subtitleDao: SubtitleDao
    abstract val userDataManageDao: UserDataManageDao
    abstract val parentalControlDao: ParentalControlDao
    abstract val cloudFavouriteDao: CloudFavouriteDao
    abstract val mediaProfileDao: MediaProfileDao
    abstract val cloudUserDao: CloudUserDao
    abstract val recordingScheduleDao: RecordingScheduleDao
    abstract val categoryDao: CategoryDao
    abstract val liveChannelScDao: LiveChannelScDao
    abstract val refreshDataDao: RefreshDataDao
    abstract val historyDao: HistoryDao
    abstract val epgDescriptionDao: EpgDescriptionDao
    abstract val epgDao: EpgDao

    abstract val xstreamUserInfoDao: XstreamUserInfoDao
    /**
     * The VOD DAO alone is declared as a function; vodDao() below forwards to it, so callers can
     * use the same form as for the other DAOs.
     */
    abstract fun getVodDao(): VodDao
    abstract val liveChannelDao: LiveChannelDao

    abstract val categoryContentDao: CategoryContentDao


    abstract val customCategoryDao: CustomCategoryDao
    abstract val contentHistoryDao: ContentHistoryDao
    abstract val queuedRequestDao: QueuedRequestDao
    abstract val userProfileDao: UserProfileDao
    abstract val vodKeywordDao: VodKeywordDao
    abstract val seriesKeywordDao: SeriesKeywordDao

    // The DAOs under the names and forms their callers use.
    fun connectionInfoDao(): ConnectionInfoDao = connectionInfoDao
    fun seriesDao(): SeriesDao = seriesDao
    /**
     * Several names below return one shared member: seriesDao() and actionDataModelDao() both give
     * the seriesDao member, so work through either alias reaches the same tables.
     */
    fun actionDataModelDao(): SeriesDao = seriesDao
    /**
     * The genreDao member is handed out typed as MyGenreDao, so callers of this name see only
     * MyGenreDao's methods.
     */
    fun myGenreDao(): MyGenreDao = genreDao
    fun ratioInfoDao(): RatioInfoDao = ratioInfoDao
    fun subtitleDao(): SubtitleDao = subtitleDao
    /**
     * favouriteDao() and playlistFavouriteDao() below are further names for this same
     * cloudFavouriteDao member.
     */
    fun cloudMediaFavouriteDao(): CloudMediaFavouriteDao = cloudFavouriteDao
    fun favouriteDao(): CloudMediaFavouriteDao = cloudFavouriteDao
    fun playlistFavouriteDao(): CloudMediaFavouriteDao = cloudFavouriteDao
    /**
     * The cloudUserDao member is handed out typed as CloudPurpleUserDao.
     */
    fun cloudPurpleUserDao(): CloudPurpleUserDao = cloudUserDao
    fun categoryDao(): CategoryDao = categoryDao
    /**
     * This and the five names after it all return the categoryDao member.
     */
    fun getTransactionDao(): CategoryDao = categoryDao
    fun hiddenCategoryDao(): CategoryDao = categoryDao
    /**
     * The parentalControlDao property yields a ParentalControlDao, but this function yields the
     * CategoryDao. So db.parentalControlDao and db.parentalControlDao() resolve to different DAOs,
     * and the call form decides which one a caller gets.
     */
    fun parentalControlDao(): CategoryDao = categoryDao
    fun seriesCategoryDao(): CategoryDao = categoryDao
    fun categoryOrderingDataModelDao(): CategoryDao = categoryDao
    fun profileIdDao(): CategoryDao = categoryDao
    /**
     * refreshDataModelDao() below returns this same refreshDataDao member.
     */
    fun refreshDataDao(): RefreshDataDao = refreshDataDao
    fun refreshDataModelDao(): RefreshDataDao = refreshDataDao
    fun historyDao(): HistoryDao = historyDao
    /**
     * cloudSyncDao() is the historyDao member under another name.
     */
    fun cloudSyncDao(): HistoryDao = historyDao
    fun vodDao(): VodDao = getVodDao()
    /**
     * The liveChannelDao member is returned typed as LiveChannelDaoContract, so callers of this
     * name and of favouriteChannelDao() see only the contract's methods. Code that needs the full
     * LiveChannelDao must use the liveChannelDao property.
     */
    fun liveChannelDao(): LiveChannelDaoContract = liveChannelDao
    fun favouriteChannelDao(): LiveChannelDaoContract = liveChannelDao
    fun categoryContentDao(): CategoryContentDao = categoryContentDao
    /**
     * syncDao() is the categoryContentDao member under another name.
     */
    fun syncDao(): CategoryContentDao = categoryContentDao
    fun customCategoryDao(): CustomCategoryDao = customCategoryDao
    fun contentHistoryDao(): ContentHistoryDao = contentHistoryDao
    fun userProfileDao(): UserProfileDao = userProfileDao
    /**
     * loginDao() and localEntryDao() are the userProfileDao member under other names.
     */
    fun loginDao(): UserProfileDao = userProfileDao
    fun localEntryDao(): UserProfileDao = userProfileDao

    companion object {
        @JvmField val MIGRATION_1_2 = Migration1To2()
        @JvmField val MIGRATION_2_3 = Migration2To3()
        @JvmField val MIGRATION_3_4 = Migration3To4()
        @JvmField val MIGRATION_4_5 = Migration4To5()
        @JvmField val MIGRATION_5_6 = Migration5To6()
        @JvmField val MIGRATION_6_7 = Migration6To7()
        @JvmField val MIGRATION_7_8 = Migration7To8()
        @JvmField val MIGRATION_8_9 = Migration8To9()
        @JvmField val MIGRATION_9_10 = Migration9To10()
        @JvmField val MIGRATION_10_11 = Migration10To11()
        @JvmField val MIGRATION_11_12 = Migration11To12()
        @JvmField val MIGRATION_12_13 = Migration12To13()
        @JvmField val MIGRATION_13_14 = Migration13To14()
        @JvmField val MIGRATION_14_15 = Migration14To15()
        @JvmField val MIGRATION_15_16 = Migration15To16()
        @JvmField val MIGRATION_16_17 = Migration16To17()
        @JvmField val MIGRATION_17_18 = Migration17To18()
        @JvmField val MIGRATION_18_19 = Migration18To19()
        @JvmField val MIGRATION_19_20 = Migration19To20()
        @JvmField val MIGRATION_20_21 = Migration20To21()
        @JvmField val MIGRATION_21_22 = Migration21To22()
        @JvmField val MIGRATION_22_23 = Migration22To23()
        @JvmField val MIGRATION_23_24 = Migration23To24()
        @JvmField val MIGRATION_24_25 = Migration24To25()
        @JvmField val MIGRATION_25_26 = Migration25To26()
        @JvmField val MIGRATION_26_27 = Migration26To27()
        @JvmField val MIGRATION_27_28 = Migration27To28()
        @JvmField val MIGRATION_28_29 = Migration28To29()
        @JvmField val MIGRATION_29_30 = Migration29To30()
        @JvmField val MIGRATION_30_31 = Migration30To31()
        @JvmField val MIGRATION_31_32 = Migration31To32()
        @JvmField val MIGRATION_32_33 = Migration32To33()
        @JvmField val MIGRATION_33_34 = Migration33To34()
        @JvmField val MIGRATION_34_35 = Migration34To35()
        @JvmField val MIGRATION_35_36 = Migration35To36()
        @JvmField val MIGRATION_36_37 = Migration36To37()
        @JvmField val MIGRATION_37_38 = Migration37To38()
        @JvmField val MIGRATION_38_39 = Migration38To39()
        @JvmField val MIGRATION_39_40 = Migration39To40()
        @JvmField val MIGRATION_40_41 = Migration40To41()
        @JvmField val MIGRATION_41_42 = Migration41To42()
        @JvmField val MIGRATION_42_43 = Migration42To43()
        @JvmField val MIGRATION_43_44 = Migration43To44()
        @JvmField val MIGRATION_44_45 = Migration44To45()
        @JvmField val MIGRATION_45_46 = Migration45To46()

        /** The app's database file, opened with every migration step. */
        @JvmStatic
        fun build(context: Context): PSDatabase =
            Room.databaseBuilder(context, PSDatabase::class.java, "ps_database")
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                    MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                    MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16,
                    MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19, MIGRATION_19_20, MIGRATION_20_21,
                    MIGRATION_21_22, MIGRATION_22_23, MIGRATION_23_24, MIGRATION_24_25, MIGRATION_25_26,
                    MIGRATION_26_27, MIGRATION_27_28, MIGRATION_28_29, MIGRATION_29_30, MIGRATION_30_31,
                    MIGRATION_31_32, MIGRATION_32_33, MIGRATION_33_34, MIGRATION_34_35, MIGRATION_35_36,
                    MIGRATION_36_37, MIGRATION_37_38, MIGRATION_38_39, MIGRATION_39_40, MIGRATION_40_41,
                    MIGRATION_41_42, MIGRATION_42_43, MIGRATION_43_44, MIGRATION_44_45, MIGRATION_45_46
                )
                .build()
    }

}
