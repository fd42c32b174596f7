package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Invokes onDbOperation once, synchronously, with temp as given, including when empty.
 */
internal fun deliverVodSearchAndSortByFavorite(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>,
) {
    onDbOperation(temp)
}
