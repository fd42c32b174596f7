package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Runs the callback synchronously on the caller's thread with result unchanged.
 */
internal fun deliverVodRecentlyAdded(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
