package io.vod.neun

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

// The query blocks that callers build on the small DAOs (profiles, history, categories, category
// content, custom categories, favourites, connections), and the few helpers those DAOs share.

/** Acquiring and binding a query's arguments by their type, as Room binds a DAO method's parameters. */
internal object SmallDaoSql {
    fun query(sql: String, vararg args: Any?): RoomSQLiteQuery {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, value -> bind(statement, i + 1, value) }
        return statement
    }

    fun bind(statement: SupportSQLiteProgram, index: Int, value: Any?) {
        when (value) {
            null -> statement.bindNull(index)
            is String -> statement.bindString(index, value)
            is Boolean -> statement.bindLong(index, if (value) 1 else 0)
            is Enum<*> -> statement.bindString(index, value.name)
            is Number -> statement.bindLong(index, value.toLong())
            else -> statement.bindString(index, value.toString())
        }
    }

    /** "?,?,?" for an IN list of count values. */
    fun placeholders(count: Int): String = List(count) { "?" }.joinToString(",")

    /**
     * item as an entity of type: itself when it already is one, else the entity with the fields of the
     * same name (a cloud reply model such as CategoryContentResponse, read through its JSON form).
     */
    fun <T : Any> entity(item: Any, type: Class<T>): T =
        if (type.isInstance(item)) type.cast(item) else type.cast(Converters.fromText(Converters.toText(item), type))

    /**
     * Deletes, in one transaction, the CategoryContentModel row of each item (category_id, content_id)
     * whose profileColumn holds profile; returns the rows deleted.
     */
    fun deleteContents(db: RoomDatabase, items: List<*>, profileColumn: String, profile: Any?): Callable<Int> {
        val contents = items.filterNotNull().map { entity(it, CategoryContentModel::class.java) }
        val sql = "DELETE FROM CategoryContentModel WHERE category_id = ? AND content_id = ? AND $profileColumn = ?"
        return Callable { contents.sumOf { UpdateCallable(db, sql, it.category_id, it.content_id, profile).call() } }
    }
}

/** The first row of the query as an entity; like Room for a non-null return type, an empty result throws. */
open class SingleEntityCallable<T : Any>(
    db: RoomDatabase,
    statement: RoomSQLiteQuery,
    private val type: Class<T>,
) : Callable<T> {
    private val first = EntityCallable(db, statement, type)

    override fun call(): T = first.call()
        ?: throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <${type.name}>.")
}

/** Inserts one entity; returns its row id. */
open class InsertOneCallable<T : Any>(
    private val db: RoomDatabase,
    private val type: Class<T>,
    private val entity: T,
    private val conflict: String = "REPLACE",
) : Callable<Long> {
    override fun call(): Long = EntityTable.of(type).insertAll(db, listOf(entity), conflict).first()
}

/** Updates the row of each entity, found by its primary key, in one transaction; returns the rows changed. */
open class UpdateEntityCallable<T : Any>(
    private val db: RoomDatabase,
    private val type: Class<T>,
    private val entities: Iterable<T>,
) : Callable<Int> {
    override fun call(): Int {
        val table = EntityTable.of(type)
        val keys = table.fields.filter { it.name in table.primaryKey }
        val statement = db.compileStatement(
            "UPDATE OR ABORT `${table.name}` SET " + table.fields.joinToString(",") { "`${table.columnName(it)}` = ?" } +
                " WHERE " + keys.joinToString(" AND ") { "`${table.columnName(it)}` = ?" }
        )
        return db.runInTransaction(Callable {
            entities.sumOf { entity ->
                table.bind(statement, entity)
                keys.forEachIndexed { i, key -> SmallDaoSql.bind(statement, table.fields.size + i + 1, key.get(entity)) }
                statement.executeUpdateDelete()
            }
        })
    }
}

// UserProfileModel (UserProfileDaoBuilder and the profile requests)

class GetProfilesCallable(dao: UserProfileDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<UserProfileModel>(dao.db, query, UserProfileModel::class.java)
class GetAllProfilesCallable(dao: UserProfileDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<UserProfileModel>(dao.db, query, UserProfileModel::class.java)
class GetProfileCallable(dao: UserProfileDaoImpl, query: RoomSQLiteQuery) : SingleEntityCallable<UserProfileModel>(dao.db, query, UserProfileModel::class.java)
class UserProfileQueryCallable(dao: UserProfileDaoImpl, query: RoomSQLiteQuery) : SingleEntityCallable<UserProfileModel>(dao.db, query, UserProfileModel::class.java)
class UpdateProfileListCallable(dao: UserProfileDaoImpl, profiles: List<UserProfileModel>) : UpdateEntityCallable<UserProfileModel>(dao.db, UserProfileModel::class.java, profiles)
class UpdateProfileCallable(dao: UserProfileDaoImpl, profile: UserProfileModel) : UpdateEntityCallable<UserProfileModel>(dao.db, UserProfileModel::class.java, listOf(profile))
class UpsertProfileListCallable(dao: UserProfileDaoImpl, profiles: List<UserProfileModel>) : InsertCallable<UserProfileModel>(dao.db, UserProfileModel::class.java, profiles)
class InsertProfileCallable(dao: UserProfileDaoImpl, profile: UserProfileModel) : InsertCallable<UserProfileModel>(dao.db, UserProfileModel::class.java, listOf(profile))
class InsertUserProfileBlock(dao: UserProfileDaoImpl, profile: UserProfileModel) : InsertCallable<UserProfileModel>(dao.db, UserProfileModel::class.java, listOf(profile))
/**
 * SaveUserProfileTask: the profile in place of its row (uId, profile_id). The old row is deleted first, as a
 * profile with no cloud id (NULL profile_id) never conflicts on the key and REPLACE alone would add a second row.
 */
class InsertProfileTransaction(private val dao: UserProfileDaoImpl, private val profile: UserProfileModel) : Callable<List<Long>> {
    override fun call(): List<Long> = dao.db.runInTransaction(Callable {
        UpdateCallable(dao.db, "DELETE FROM UserProfileModel WHERE $PROFILE_ROW", profile.profile_id, profile.profile_id, profile.uId).call()
        InsertCallable(dao.db, UserProfileModel::class.java, listOf(profile)).call()
    })
}

/** The COUNT(*) of the query as an Int (UserProfileDaoBuilder.setActivateProfile compares it with 0). */
class CountProfilesCallable(dao: UserProfileDaoImpl, query: RoomSQLiteQuery) : Callable<Int> {
    private val count = CountCallable(dao.db, query)

    override fun call(): Int = count.call().toInt()
}

// A profile is the row of user uId with cloud id profile_id; a null id matches the profile that has none.
private const val PROFILE_ROW = "(? IS NULL AND profile_id IS NULL OR profile_id = ?) AND uId = ?"

/** The local rename (CreateProfileJob, reported as SUCCESS_RENAME_PROFILE). */
class RenameProfileCallable(dao: UserProfileDaoImpl, profileName: String, profileId: String?, id: Long) :
    UpdateCallable(dao.db, "UPDATE UserProfileModel SET profile_name = ? WHERE $PROFILE_ROW", profileName, profileId, profileId, id)


class ChangeProfileImageCallable(dao: LoginDaoImpl, profileImage: String, profileId: String?, uId: Long) :
    UpdateCallable(dao.db, "UPDATE UserProfileModel SET profile_image = ? WHERE $PROFILE_ROW", profileImage, profileId, profileId, uId)

/** The local parental-PIN change (ChangeProfileParentalPinTask). */
class UpdateParentalPinCallable(dao: UserProfileDaoImpl, parentalPin: String, profileId: String?, uId: Long) :
    UpdateCallable(dao.db, "UPDATE UserProfileModel SET parental_pin = ? WHERE $PROFILE_ROW", parentalPin, profileId, profileId, uId)

/** The local PIN change (ChangeProfilePinLocalTask, reached from ChangePinLambda with the new PIN). */
class UpdateProfilePinCallable(dao: LocalEntryDaoImpl, pin: String, profileId: String?, uId: Long) :
    UpdateCallable(dao.db, "UPDATE UserProfileModel SET pin = ? WHERE $PROFILE_ROW", pin, profileId, profileId, uId)

// ContentHistoryModel (HistoryQueries and the history requests)

class FindHistoryCallable(dao: ContentHistoryDaoImpl, query: RoomSQLiteQuery) : EntityCallable<ContentHistoryModel>(dao.db, query, ContentHistoryModel::class.java)
class FindHistoryListCallable(dao: ContentHistoryDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<ContentHistoryModel>(dao.db, query, ContentHistoryModel::class.java)
class InsertHistoryCallable(dao: ContentHistoryDaoImpl, history: ContentHistoryModel) : InsertOneCallable<ContentHistoryModel>(dao.db, ContentHistoryModel::class.java, history)
class UpdateHistoryCallable(dao: ContentHistoryDaoImpl, history: ContentHistoryModel) : UpdateEntityCallable<ContentHistoryModel>(dao.db, ContentHistoryModel::class.java, listOf(history))

/** Deletes the entries with these cloud history ids of one content item of a profile. */
class DeleteHistoryBlock(dao: ContentHistoryDaoImpl, historyIds: List<String>, connectionId: Long, contentId: String?, profileUId: Long) : UpdateCallable(
    dao.db,
    "DELETE FROM ContentHistoryModel WHERE connectionId = ? AND contentId = ? AND profileUId = ? AND historyId IN (${SmallDaoSql.placeholders(historyIds.size)})",
    connectionId, contentId, profileUId, *historyIds.toTypedArray()
)

/** Deletes one entry by its row uid (the SELECT in DeleteHistoryLambda finds it the same way). */
class DeleteHistoryTransaction(dao: ContentHistoryDaoImpl, connectionId: Long, uid: Long) :
    UpdateCallable(dao.db, "DELETE FROM ContentHistoryModel WHERE connectionId = ? AND uid = ?", connectionId, uid)

// CategoryModel (category flags) and the category-name lists read from the content tables

class UpdateCategoryHiddenCallable(dao: CategoryDaoImpl, isHidden: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) :
    UpdateCallable(dao.db, "UPDATE CategoryModel SET hidden = ? WHERE connectionId = ? AND categoryId = ? AND streamType = ?", isHidden, connectionId, categoryId, streamType)
class HiddenStreamTransaction(dao: TransactionDaoImpl, isHidden: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) :
    UpdateCallable(dao.db, "UPDATE CategoryModel SET hidden = ? WHERE connectionId = ? AND categoryId = ? AND streamType = ?", isHidden, connectionId, categoryId, streamType)
class UpdateCategoryParentalControlCallable(dao: CategoryDaoImpl, isParentalControlOn: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) :
    UpdateCallable(dao.db, "UPDATE CategoryModel SET parentalControl = ? WHERE connectionId = ? AND categoryId = ? AND streamType = ?", isParentalControlOn, connectionId, categoryId, streamType)
class UpdateCategoryArchiveCallable(dao: CategoryDaoImpl, archive: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType) :
    UpdateCallable(dao.db, "UPDATE CategoryModel SET archive = ? WHERE connectionId = ? AND categoryId = ? AND streamType = ?", archive, connectionId, categoryId, streamType)
class ArchivedStreamIdsCallable(dao: HiddenCategoryDaoImpl, query: RoomSQLiteQuery) : StringListCallable(dao.db, query)
class ParentalControlCategoriesCallable(dao: ParentalControlDaoImpl, query: RoomSQLiteQuery) : StringListCallable(dao.db, query)

// CategoryContentModel (category-content sync)

/** Clears the stored contents of the category with local id categoryUId before a fetched page replaces them. */
class ResetCategoryContentCallable(dao: CategoryContentDaoImpl, playlistId: String, categoryType: String, categoryUId: Long) :
    UpdateCallable(dao.db, "DELETE FROM CategoryContentModel WHERE categoryUId = ?", categoryUId)

/**
 * Resets the sync record of a category key. PSDatabase has no sync-state table (none of its 28 entities
 * holds one), so there is nothing to reset: it changes no row.
 */
class ResetSyncCallable(dao: SyncDaoImpl, key: Any?, groupId: Long) : Callable<Int> {
    override fun call(): Int = 0
}

// CustomCategoryModel

class CustomCategoryQueryCallable(dao: CustomCategoryDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<CustomCategoryModel>(dao.db, query, CustomCategoryModel::class.java)
class CustomCategoriesQueryCallable(dao: CustomCategoryDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<CustomCategoryModel>(dao.db, query, CustomCategoryModel::class.java)
class CustomCategoryInsertCallable(dao: CustomCategoryDaoImpl, category: CustomCategoryModel) : InsertCallable<CustomCategoryModel>(dao.db, CustomCategoryModel::class.java, listOf(category))
class DeleteCustomCategoriesCallable(dao: CustomCategoryDaoImpl, uids: List<Long>) :
    UpdateCallable(dao.db, "DELETE FROM CustomCategoryModel WHERE uid IN (${SmallDaoSql.placeholders(uids.size)})", *uids.toTypedArray())

// CloudMediaFavouriteModel

class FavouriteQueryCallable(dao: CloudMediaFavouriteDaoImpl, query: RoomSQLiteQuery) : EntityListCallable<CloudMediaFavouriteModel>(dao.db, query, CloudMediaFavouriteModel::class.java)
class InsertFavouritesCallable(dao: FavouriteDaoImpl, favourites: List<CloudMediaFavouriteModel>) : InsertCallable<CloudMediaFavouriteModel>(dao.db, CloudMediaFavouriteModel::class.java, favourites)
class UpsertFavouriteCallable(dao: FavouriteDaoImpl, favourite: CloudMediaFavouriteModel) : InsertCallable<CloudMediaFavouriteModel>(dao.db, CloudMediaFavouriteModel::class.java, listOf(favourite))

/** Stores the favourites of a bulk add (the items are CloudMediaFavouriteModel replies, AddBulkFavCallback). */
class InsertFavouritesTransaction(dao: PlaylistFavouriteDaoImpl, items: List<*>) : InsertCallable<CloudMediaFavouriteModel>(
    dao.db, CloudMediaFavouriteModel::class.java, items.filterNotNull().map { SmallDaoSql.entity(it, CloudMediaFavouriteModel::class.java) }
)

/**
 * Clears the favourites of a profile: profileUid is the profile uid (resetAndSetLocalDBFavourite takes it
 * where FavouriteSyncTask passes profile.profileUid); the table has no column for playlistType.
 */
class ClearFavouritesCallable(dao: FavouriteDaoImpl, playlistType: String, profileUid: Long) :
    UpdateCallable(dao.db, "DELETE FROM CloudMediaFavouriteModel WHERE profileUId = ?", profileUid)

// ConnectionInfoModel

class FindConnectionInfoCallable(dao: ConnectionInfoDaoImpl, query: RoomSQLiteQuery) : EntityCallable<ConnectionInfoModel>(dao.db, query, ConnectionInfoModel::class.java)

/** ConnectionInfoLoader's hand-over on the main thread: callback gets the connection read (null: no such row). The last argument is not read. */
class ConnectionInfoMainTask(private val callback: (Any?) -> Unit, private val model: ConnectionInfoModel?, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(model)
    }
}
