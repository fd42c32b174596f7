package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Delivers result unchanged, so any ordering comes from whoever built the list.
 */
internal fun deliverVodGenreGroupByPreIds(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
