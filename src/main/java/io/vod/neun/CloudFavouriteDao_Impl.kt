/*
 * Stores, deletes and lists media-management favourites in CloudMediaFavouriteModel. Writes run in
 * a transaction through CoroutinesRoom.execute; the stream-id read runs outside one with a
 * cancellation signal.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel

class CloudFavouriteDao_Impl(@JvmField val db: RoomDatabase) : CloudFavouriteDao {
    /**
     * database and roomDatabase both hold the same db as the constructor field.
     */
    @JvmField
    val database: RoomDatabase = db

    @JvmField
    val roomDatabase: RoomDatabase = db

    override suspend fun insert(favourite: CloudMediaFavouriteModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, CloudMediaFavouriteModel::class.java, listOf(favourite)))
    }

    /**
     * A row is deleted only when its profile uid, content_url and content_id all match.
     */
    override suspend fun deleteFavourite(uid: Long, content_url: String?, content_id: String?) {
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db, "DELETE FROM CloudMediaFavouriteModel WHERE profileUId = ? AND content_url = ? AND content_id = ?",
                uid, content_url, content_id
            )
        )
    }

    override suspend fun getFavouriteStreamIds(uid: Long): List<String> {
        val statement = SmallDaoSql.query("SELECT stream_id FROM CloudMediaFavouriteModel WHERE playlistDBId = ?", uid)
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), StringListCallable(db, statement))
    }
}
