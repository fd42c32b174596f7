/*
 * Keeps a user's genre tags on content in the MyGenreModel table, scoped by connection, stream
 * type and profile. Each query binds its arguments through SmallDaoSql.query in the order of its
 * placeholders and runs through CoroutinesRoom.execute. Reads pass false with a cancellation
 * signal, while insert and delete pass true to run inside a transaction.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.MyGenreModel

// The rows of a profile; a null id matches the rows that have none.
private const val PROFILE = "(? IS NULL AND profileId IS NULL OR profileId = ?)"

class GenreDao_Impl(@JvmField val db: RoomDatabase) : GenreDao {
    /**
     * Builds one MyGenreModel from the arguments and inserts it; a tag for the same genre and
     * content is not checked for first.
     */
    override suspend fun insert(connectionId: Long, profileId: String?, genreName: String, streamType: String, contentId: String?) {
        val model = MyGenreModel(
            connectionId = connectionId, profileId = profileId, genreName = genreName, streamType = streamType, contentId = contentId
        )
        CoroutinesRoom.execute(db, true, InsertCallable(db, MyGenreModel::class.java, listOf(model)))
    }

    override suspend fun getAllGenreContentList(connectionId: Long, streamType: String, profileId: String?): List<MyGenreModel> {
        // profileId is bound twice because PROFILE holds two placeholders; removing either shifts
        // every later binding.
        val statement = SmallDaoSql.query(
            "SELECT * FROM MyGenreModel WHERE connectionId = ? AND streamType = ? AND $PROFILE",
            connectionId, streamType, profileId, profileId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, MyGenreModel::class.java))
    }

    override suspend fun getGenreContentListByGenre(connectionId: Long, streamType: String, genreName: String, profileId: String?): List<MyGenreModel> {
        val statement = SmallDaoSql.query(
            "SELECT * FROM MyGenreModel WHERE connectionId = ? AND streamType = ? AND genreName = ? AND $PROFILE",
            connectionId, streamType, genreName, profileId, profileId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, MyGenreModel::class.java))
    }

    /**
     * Returns only the contentId column of the rows in one genre, read by StringListCallable
     * rather than as entities.
     */
    override suspend fun getGenreContentIdsByStreamType(connectionId: Long, streamType: String, genreName: String, profileId: String?): List<String> {
        val statement = SmallDaoSql.query(
            "SELECT contentId FROM MyGenreModel WHERE connectionId = ? AND streamType = ? AND genreName = ? AND $PROFILE",
            connectionId, streamType, genreName, profileId, profileId
        )
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), StringListCallable(db, statement))
    }

    override suspend fun deleteGenre(connectionId: Long, streamType: String, name: String, profileId: String?) {
        // Deletes every matching row of that genre name, so repeated inserts of one genre all go
        // together.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db, "DELETE FROM MyGenreModel WHERE connectionId = ? AND streamType = ? AND genreName = ? AND $PROFILE",
                connectionId, streamType, name, profileId, profileId
            )
        )
    }
}
