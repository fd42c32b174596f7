package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Hands result straight to the callback with no copy, filter or reordering.
 */
internal fun deliverRecentlyAdded(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
