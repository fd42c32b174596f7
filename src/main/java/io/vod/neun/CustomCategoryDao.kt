package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CustomCategoryModel

// The name callers cast customCategoryDao() to.
typealias CustomCategoryDaoImpl = CustomCategoryDao_Impl

/**
 * The custom categories of a profile (table CustomCategoryModel; modelData holds the content type the
 * category was created for). A profile's rows are found by profileId when one is given, else by uId.
 */
interface CustomCategoryDao {
    suspend fun getMyCategories(profileId: String?, uId: Long, type: String): List<CustomCategoryModel>

    suspend fun getAllCategory(profileId: String?, uId: Long): List<CustomCategoryModel>

    /**
     * Stores the categories fetched from the cloud (CustomCategoryResponseModel replies) for profile
     * profileId on connection userId; a category already stored under the same cloud _id keeps its row.
     */
    suspend fun replaceCategories(categories: List<*>, userId: Long, profileId: Long)
}
