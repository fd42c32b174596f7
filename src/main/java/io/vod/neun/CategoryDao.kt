package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import com.dorvobex.purplesdk.sdknums.PSStreamType

// The names callers cast categoryDao(), getTransactionDao(), hiddenCategoryDao() and parentalControlDao() to.
typealias CategoryDaoImpl = CategoryDao_Impl
typealias TransactionDaoImpl = CategoryDao_Impl
typealias HiddenCategoryDaoImpl = CategoryDao_Impl
typealias ParentalControlDaoImpl = CategoryDao_Impl

/**
 * The categories of a connection (table CategoryModel) and the per-category flags; also served as
 * getTransactionDao(), hiddenCategoryDao(), parentalControlDao(), seriesCategoryDao(),
 * categoryOrderingDataModelDao() and profileIdDao().
 */
interface CategoryDao {
    suspend fun updateHiddenCategory(isHidden: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType)

    suspend fun setParentalControlToCategoryModelByCategoryId(isParentalControlOn: Boolean, connectionId: Long, categoryId: String?, streamType: PSStreamType)

    /**
     * Deletes locally the category contents of a category-content delete (the items are
     * DeleteCategoryContent models: category_id, content_id) of profile profileUId. accountId is not
     * matched: CategoryContentModel has no column for it.
     */
    suspend fun deleteCategories(categories: List<*>, accountId: Any?, profileUId: Long)

    /** The categories of one stream type, optionally without the hidden ones or only those with catch-up, sorted by sortType. */
    suspend fun getCategoryCount(connectionId: Long, streamType: PSStreamType, isExcludeHidden: Boolean, sortType: String, isCatchup: Boolean): List<CategoryModel>

    /** The names of the hidden categories of one stream type. */
    suspend fun getHiddenCategories(connectionId: Long, streamType: PSStreamType): List<String>

    suspend fun getHiddenText(connectionId: Long, streamType: PSStreamType): List<String> = getHiddenCategories(connectionId, streamType)

    /** The names of the VOD categories whose movies have parental control set to isParentalControl. */
    suspend fun getLockedCategories(connectionId: Long, isParentalControl: Boolean): List<String>

    /** The names of the series categories whose series have parental control set to isParentalControl. */
    suspend fun getParentalSeriesCategory(connectionId: Long, isParentalControl: Boolean): List<String>

    /**
     * Stamps the categories of the connection with the profile (UpdateContentDaoBuilder.updateProfileId).
     * CategoryModel has no profile columns, so nothing is stored.
     */
    suspend fun setProfileId(profileId: String?, profileUId: Long, connectionId: Long)
}
