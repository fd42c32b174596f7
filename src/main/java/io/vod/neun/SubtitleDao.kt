package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.SubtitleModel

/** The downloaded subtitle files (table SubtitleModel). */
interface SubtitleDao {
    suspend fun insert(subtitle: SubtitleModel)
}
