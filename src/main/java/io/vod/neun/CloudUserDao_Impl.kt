/*
 * Reads every stored cloud user and adds one to CloudPurpleUserModel. The read can be cancelled
 * with its coroutine, and the insert runs in a transaction.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudPurpleUserModel

class CloudUserDao_Impl(@JvmField val db: RoomDatabase) : CloudUserDao {
    override suspend fun getAllCloudPurpleUser(): List<CloudPurpleUserModel> {
        val statement = SmallDaoSql.query("SELECT * FROM CloudPurpleUserModel")
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityListCallable(db, statement, CloudPurpleUserModel::class.java))
    }

    /**
     * The single user is wrapped in a list for InsertCallable.
     */
    override suspend fun insert(cloudPurpleUser: CloudPurpleUserModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, CloudPurpleUserModel::class.java, listOf(cloudPurpleUser)))
    }
}
