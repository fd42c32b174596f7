package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.ContentHistoryModel

/** The cloud-history sync writes (PSDatabase.historyDao, also served as cloudSyncDao()). */
interface HistoryDao {
    /** Replaces the profile's history on connection uid with the list fetched from the cloud. */
    suspend fun saveAll(list: ArrayList<ContentHistoryModel>, psPlaylistId: String?, profileId: String?, uid: Long)

    /** Deletes the local entries whose cloud history ids the cloud reported deleted. */
    suspend fun cloudSyncSetEmptyDeletedSync(historyIds: List<String>, userUid: Long, playlistId: String?, profileId: String)

    /**
     * Deletes locally the category contents that were deleted on the cloud: the items are
     * DeleteCategoryContent models (category_id, content_id) of the profile. CategoryContentModel has no
     * playlist column, so playlistId is not matched.
     */
    suspend fun nativeCloudSyncDataNotifier(nativeDataList: List<*>, playlistId: String?, profileId: String)
}
