package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Invokes onDbOperation once, synchronously, with result as given, including when empty.
 */
internal fun deliverVodSearchAndSortByFavorite(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
