/*
 * Replaces the stored contents of one category with a freshly fetched page. It resets the old
 * rows, saves the tagged items and marks the sync finished, then notifies listeners on the main
 * thread. Results that are empty or of another type only trigger a default success notice.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkmodels.CategoryContentResponse
import io.vod.neun.CategoryContentDaoImpl
import io.vod.neun.ResetCategoryContentCallable
import io.vod.neun.SyncRequestInfo
import androidx.room.CoroutinesRoom

internal suspend fun PMediaMCloudPlaylistRequest.SyncCategoryContentCoroutine(
    result: Any,
    playlistId: String,
    categoryType: String,
    categoryId: SyncRequestInfo
) {
    // A non-list result returns silently, with no database change and no notification.
    if (result !is List<*>) return
    // Only the first element's type is checked; later elements of other types are dropped by the
    // filter below.
    if (result.isNotEmpty() && result.first() is CategoryContentResponse) {
        val list = arrayListOf<CategoryContentResponse>()
        result.forEach { if (it is CategoryContentResponse) list.add(it) }

        val dao = psDatabase.categoryContentDao() as CategoryContentDaoImpl
        // Resetting first makes the saved page replace the category's old rows instead of adding
        // to them.
        CoroutinesRoom.execute(
            dao.database,
            true,
            ResetCategoryContentCallable(dao, playlistId, categoryType, categoryId.dbId!!)
        )

        // Tag every item with the category ids before storing the page
        val items = list.map {
            it.copy(categoryDbId = categoryId.dbId, groupId = categoryId.groupId)
        }
        // Both dbId and groupId must be non-null here; a null throws NullPointerException after
        // the reset has already cleared the category.
        psDatabase.categoryContentDao().saveContent(
            items,
            psData.user.uid,
            categoryId.type,
            categoryId.dbId!!,
            categoryId.groupId!!
        )
        // Runs only after saveContent returns, so the sync is marked finished once the page is
        // stored.
        psDatabase.categoryContentDao().finishSync(
            categoryId.dbId!!,
            psData.user.uid,
            categoryId.groupId!!,
            playlistId,
            categoryType
        )
        // Listeners receive the tagged items, not the raw response list.
        launchOnMain(LocalFavouriteListNotifier(this, items, null))
    } else {
        launchOnMain(ShowDefaultSuccess(this, null))
    }
}
