/*
 * Implements the profile DAO on the Room database passed in. Each suspend method wraps its SQL in
 * a callable and runs it through CoroutinesRoom.execute. The writes run in a transaction and the
 * active-profile read runs outside one. The same database is also exposed as the database and
 * roomDatabase fields.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel

class UserProfileDao_Impl(@JvmField val db: RoomDatabase) : UserProfileDao {
    @JvmField
    val database: RoomDatabase = db

    @JvmField
    val roomDatabase: RoomDatabase = db

    /** Deletes every stored profile (UserProfileDaoBuilder.deleteProfiles). */
    @JvmField
    val deleteProfilesStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM UserProfileModel"
    }

    override suspend fun getActiveProfile(): UserProfileModel? {
        // Reads at most one row. If several rows are marked active, which one comes back is left
        // to SQLite.
        val statement = SmallDaoSql.query("SELECT * FROM UserProfileModel WHERE activate_profile = 1 LIMIT 1")
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), EntityCallable(db, statement, UserProfileModel::class.java))
    }

    override suspend fun setActiveProfile(profileId: String?, uid: Long) {
        // Rewrites every row in one statement. activate_profile becomes 1 only where uId matches
        // and profile_id equals profileId, or both are null. For example, with uid 7 and profileId
        // "a", only row (7, "a") ends at 1 and all other rows at 0.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db,
                "UPDATE UserProfileModel SET activate_profile = CASE WHEN (uId = ? AND (? IS NULL AND profile_id IS NULL OR profile_id = ?)) THEN 1 ELSE 0 END",
                uid, profileId, profileId
            )
        )
    }

    override suspend fun insertPsUserProfileSave(profile: UserProfileModel) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, UserProfileModel::class.java, listOf(profile)))
    }

    override suspend fun insertProfiles(profiles: List<UserProfileModel>): List<Long> =
        CoroutinesRoom.execute(db, true, InsertCallable(db, UserProfileModel::class.java, profiles))

    override suspend fun deleteProfile(profileId: String?, uid: Long) {
        // profileId is bound twice because profile_id = NULL is never true in SQL. The extra IS
        // NULL test lets a null id match rows whose profile_id is null.
        CoroutinesRoom.execute(
            db, true, UpdateCallable(
                db, "DELETE FROM UserProfileModel WHERE (? IS NULL AND profile_id IS NULL OR profile_id = ?) AND uId = ?",
                profileId, profileId, uid
            )
        )
    }
}
