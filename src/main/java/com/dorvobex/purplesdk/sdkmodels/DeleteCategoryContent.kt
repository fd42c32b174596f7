package com.dorvobex.purplesdk.sdkmodels

/**
 * One content item to remove from a custom category: the category's cloud id and the content id.
 */
data class DeleteCategoryContent(
    var category_id: String?,
    var content_id: String?
)
