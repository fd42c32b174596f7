package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

/**
 * Delivers temp unchanged, so any ordering comes from whoever built the list.
 */
internal fun deliverVodGenreGroupByPreIds(
    onDbOperation: (List<VodModel>) -> Unit,
    temp: List<VodModel>,
) {
    onDbOperation(temp)
}
