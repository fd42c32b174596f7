package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests

import io.vod.neun.CategoryProfile

class DeleteCategoryTask(
    private val request: PMediaMCloudPlaylistRequest,
    private val profile: CategoryProfile,
    private val categories: List<*>,
) {
    /**
     * profileUid must be non-null. The success message shows only if deleteCategories returns
     * without throwing.
     */
    suspend fun run() {
        val dao = request.psDatabase.categoryDao()
        dao.deleteCategories(
            categories, profile.accountId,
            profile.profileUid!!
        )
        request.showSuccess("Category deleted successfully")
    }
}
