/*
 * Calls onDbOperation once, synchronously, with the VodModel list unchanged, even when it is
 * empty.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel

internal fun deliverVodSearchAndSort(
    onDbOperation: (List<VodModel>) -> Unit,
    result: List<VodModel>,
) {
    onDbOperation(result)
}
