/*
 * Runs the custom-category reads and the cloud sync on Room's coroutine executor. The two reads
 * bind profileId into a null-tolerant WHERE, so rows are matched by profile_id when it is non-null
 * and by profileUId otherwise, and hand the statement to CustomCategoriesQueryCallable.
 * replaceCategories turns each cloud reply into a CustomCategoryModel stamped with the caller's
 * connection and profile. Inside one write transaction it looks up any stored uid for the same
 * cloud _id, then inserts every row through InsertCallable.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import com.google.gson.JsonParser
import java.util.concurrent.Callable

class CustomCategoryDao_Impl(@JvmField val db: RoomDatabase) : CustomCategoryDao {
    @JvmField
    val roomDatabase: RoomDatabase = db

    override suspend fun getMyCategories(profileId: String?, uId: Long, type: String): List<CustomCategoryModel> {
        // profileId is bound three times. With "p7" the first branch matches profile_id 'p7' and
        // the second is false; with null only the second branch holds, matching profileUId = uId.
        val statement = SmallDaoSql.query(
            "SELECT * FROM CustomCategoryModel WHERE ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?)) AND modelData = ?",
            profileId, profileId, profileId, uId, type
        )
        // false means no transaction for a read. The cancellation signal lets cancelling the
        // coroutine stop the running query.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), CustomCategoriesQueryCallable(this, statement))
    }

    override suspend fun getAllCategory(profileId: String?, uId: Long): List<CustomCategoryModel> {
        val statement = SmallDaoSql.query(
            "SELECT * FROM CustomCategoryModel WHERE ((? IS NOT NULL AND profile_id = ?) OR (? IS NULL AND profileUId = ?))",
            profileId, profileId, profileId, uId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), CustomCategoriesQueryCallable(this, statement))
    }

    override suspend fun replaceCategories(categories: List<*>, userId: Long, profileId: Long) {
        // Null entries are dropped. The copy overrides connectionId and profileUId, so a reply's
        // own values never survive.
        val models = categories.filterNotNull().map { toModel(it).copy(connectionId = userId, profileUId = profileId) }
        // true runs every uid lookup and the insert in one transaction, so another writer cannot
        // slip in between them.
        CoroutinesRoom.execute(db, true, Callable {
            val rows = models.map { model ->
                val stored = if (model._id == null) 0L else CountCallable(
                    db, SmallDaoSql.query(
                        "SELECT uid FROM CustomCategoryModel WHERE _id = ? AND connectionId = ? AND profileUId = ?",
                        model._id, userId, profileId
                    )
                ).call()
                // A category without a cloud _id gets uid 0.
                model.copy(uid = stored)
            }
            InsertCallable(db, CustomCategoryModel::class.java, rows).call()
        })
    }

    /** A cloud reply as a row: its JSON keys are those of the categories API (_id, profile_id, category_name, content_type). */
    private fun toModel(item: Any): CustomCategoryModel {
        // An item that is already a model passes through unchanged.
        if (item is CustomCategoryModel) return item
        // A Gson round trip lets any reply class be read by its JSON keys, whatever its field
        // names.
        val json = JsonParser.parseString(Converters.toText(item)).asJsonObject
        // A missing key and a JSON null both give null.
        fun text(key: String): String? = json.get(key)?.takeUnless { it.isJsonNull }?.asString
        return CustomCategoryModel(
            _id = text("_id"),
            profileId = text("profile_id"),
            customCategoryName = text("category_name"),
            modelData = text("content_type"),
        )
    }
}
