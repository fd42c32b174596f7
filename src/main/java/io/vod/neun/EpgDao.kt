package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.EPGModel

/**
 * The EPGModel table, as EpgXmlImporter reads and fills it. A class rather than an interface:
 * LiveChannelDao builds one with its database.
 */
open class EpgDao(private val db: RoomDatabase) {
    suspend fun getAll(): List<EPGModel> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM EPGModel", 0)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, query, EPGModel::class.java))
    }

    /** The programme stored last; the importer asks only when the table has rows. */
    suspend fun getLastEpg(): EPGModel {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM EPGModel ORDER BY uid DESC LIMIT 1", 0)
        val last = CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityCallable(db, query, EPGModel::class.java))
        return checkNotNull(last) { "EPGModel has no rows" }
    }

    suspend fun insert(epg: EPGModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, EPGModel::class.java, listOf(epg)))
    }

    suspend fun insertAll(epgs: List<EPGModel>) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, EPGModel::class.java, epgs))
    }
}
