package com.dorvobex.purplesdk.sdkmodels

/**
 * One entry of the body of a cloud category-content delete: the category id and the content id.
 */
data class DeleteCategoryContentReq(
    var category_id: String,
    var content_id: String?
)
