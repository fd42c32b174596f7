package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Runs the callback synchronously on the caller's thread with temp unchanged.
 */
internal fun deliverVodRecentlyAdded(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>,
) {
    onDbOperation(temp)
}
