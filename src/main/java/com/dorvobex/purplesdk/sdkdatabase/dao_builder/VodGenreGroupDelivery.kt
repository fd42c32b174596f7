package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Invokes onDbOperation once with result as given, even when it is empty.
 */
internal fun deliverVodGenreGroup(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
