/*
 * Removes the given categories for the profile's account and uid through the category DAO, then
 * shows a success message. invoke only calls run, so the object can be launched directly as a
 * coroutine block.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.CategoryProfile
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class DeleteCategoryTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val profile: CategoryProfile,
    private val categories: List<*>,
) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it: the last argument is the unused continuation. */
    constructor(request: PMediaMCloudPlaylistRequest, profile: CategoryProfile, categories: List<*>, continuation: Continuation<*>?) : this(request, profile, categories)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val dao = request.psDatabase.categoryDao()
        // The `!!` throws before anything is deleted if profileUid is null.
        dao.deleteCategories(
            categories, profile.accountId,
            profile.profileUid!!
        )
        // Reached only if deleteCategories returned without throwing.
        request.showSuccess("Category deleted successfully")
    }
}
