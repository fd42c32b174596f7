package com.dorvobex.purplesdk.sdkmodels

/**
 * The cloud reply to a bulk history delete: the entries it deleted and a message to show.
 */
data class BulkDeleteAPIResponseModel(
    var deleted_entries: List<DeletedEntry?>?,
    var message: String?
) {
    /** One deleted history entry, by its cloud history id. */
    data class DeletedEntry(
        var history_id: String?
    )
}
