/*
 * Calls onDbOperation once on the caller's thread with the VodKeywordFts list exactly as received.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.VodKeywordFts

internal fun deliverRandomKeyword(
    onDbOperation: (List<VodKeywordFts>) -> Unit,
    result: List<VodKeywordFts>,
) {
    onDbOperation(result)
}
