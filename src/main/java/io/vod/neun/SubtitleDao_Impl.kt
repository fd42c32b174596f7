/*
 * Stores one downloaded SubtitleModel by running an insert block through CoroutinesRoom.execute
 * inside a transaction.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.SubtitleModel

class SubtitleDao_Impl(@JvmField val db: RoomDatabase) : SubtitleDao {
    override suspend fun insert(subtitle: SubtitleModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, SubtitleModel::class.java, listOf(subtitle)))
    }
}
