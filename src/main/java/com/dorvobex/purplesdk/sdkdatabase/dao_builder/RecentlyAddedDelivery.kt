package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Hands temp straight to the callback with no copy, filter or reordering.
 */
internal fun deliverRecentlyAdded(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>,
) {
    onDbOperation(temp)
}
