package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Invokes onDbOperation once with temp as given, even when it is empty.
 */
internal fun deliverVodGenreGroup(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>,
) {
    onDbOperation(temp)
}
