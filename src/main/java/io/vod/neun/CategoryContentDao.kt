package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryContentModel

// The names callers cast categoryContentDao() and syncDao() to.
typealias CategoryContentDaoImpl = CategoryContentDao_Impl
typealias SyncDaoImpl = CategoryContentDao_Impl

/**
 * The contents placed in custom categories (table CategoryContentModel); also served as syncDao().
 * A category's rows are found by its cloud id categoryId when one is given, else by its local uid, and
 * a profile's by profileId when one is given, else by profileUId.
 */
interface CategoryContentDao {
    suspend fun getCategoryContentList(profileUId: Long, connectionId: Long, categoryUId: Long, categoryId: String?, profileId: String?): List<CategoryContentModel>

    suspend fun loadContents(profileUId: Long, connectionId: Long, categoryUId: Long, categoryId: String?, profileId: String?): List<CategoryContentModel> =
        getCategoryContentList(profileUId, connectionId, categoryUId, categoryId, profileId)

    /** Runs on the caller's thread. */
    fun isContentExist(contentId: String, connectionId: Long): Boolean

    /**
     * Stores the contents (CategoryContentResponse models, or CategoryContentModel) in category
     * categoryUId of the profile on the connection.
     */
    suspend fun insertContents(contents: List<*>, connectionId: Long, profileId: String?, profileUId: Long, categoryUId: Long)

    /** Stores a fetched page of contents (CategoryContentResponse models) in category dbId on connection userUid. */
    suspend fun saveContent(items: List<*>, userUid: Long, type: Any?, dbId: Long, groupId: Long)

    /** Marks the sync of category dbId finished. PSDatabase has no sync-state table, so nothing is stored. */
    suspend fun finishSync(dbId: Long, userUid: Long, groupId: Long, playlistId: String, categoryType: String)
}
