/*
 * Applies a custom-category sync reply held in a Ref. If the reply is a non-empty list whose first
 * element is a CustomCategoryResponseModel, it stamps each category with the profile uid, reads
 * the stored categories for this connection and profile, deletes stored rows whose remote _id the
 * reply no longer contains, and then hands the reply to replaceCategories. On any reply,
 * SuccessNotifier is then launched on the main thread with the same Ref.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.cloudsync.mediamanagement.CustomCategoryResponseModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel
import io.vod.neun.CategoryProfile
import io.vod.neun.CustomCategoryDaoImpl
import io.vod.neun.CustomCategoryQueryCallable
import io.vod.neun.DeleteCustomCategoriesCallable
import kotlin.jvm.internal.Ref
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal

class CustomCategorySyncTask(
    private val result: Ref.ObjectRef<Any?>,
    private val request: PMediaMCloudPlaylistRequest,
    private val profile: CategoryProfile,
) {
    suspend fun run() {
        // Only the first element is type-checked; other element types are dropped by
        // filterIsInstance below. A non-list or empty reply skips straight to the notification.
        if (result.element is List<*> && (result.element as List<*>).isNotEmpty() &&
            (result.element as List<*>)[0] is CustomCategoryResponseModel
        ) {
            val categories =
                (result.element as List<*>).filterIsInstance<CustomCategoryResponseModel>()

            categories.forEach { it.profile_uid = profile.profileUid }

            (result.element as List<*>).filterIsInstance<CustomCategoryResponseModel>()
                .forEach { it.profile_uid = profile.profileUid }

            val dao = request.psDatabase.customCategoryDao() as CustomCategoryDaoImpl

            val userId = request.psData.connection.uid
            // Throws NullPointerException before any query if the profile has no uid.
            val profileId = profile.profileUid!!

            // Rows with a null _id are excluded, so local-only categories are never seen as
            // obsolete.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM CustomCategoryModel WHERE _id IS NOT NULL AND connectionId = ? AND profileUId = ?",
                2
            )
            query.bindLong(1, userId)
            query.bindLong(2, profileId)
            val signal = createCancellationSignal()
            val existing: List<CustomCategoryModel> =
                CoroutinesRoom.execute(dao.roomDatabase, false, signal, CustomCategoryQueryCallable(dao, query))

            // Example: stored ids a, b, c and reply ids a, b give newIds {a, b}, so only c is
            // deleted.
            val newIds = categories
                .mapNotNull { it.get_id() }
                .toSet()

            // Local categories whose remote id is no longer returned by the server
            val obsolete = existing.filter {
                it.get_id() != null && it.get_id() !in newIds
            }

            // The write transaction is skipped when nothing is obsolete.
            if (obsolete.isNotEmpty()) {
                val obsoleteUids = obsolete.map { it.uid }

                CoroutinesRoom.execute(dao.roomDatabase, true, DeleteCustomCategoriesCallable(dao, obsoleteUids))
            }
            // Runs after the delete, so the obsolete rows are already gone.
            dao.replaceCategories(categories, userId, profileId)
        }

        launchOnMain(
            SuccessNotifier(
                request,
                result
            )
        )
    }
}
