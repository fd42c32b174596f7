/*
 * Wraps the user profile DAO in callback-style methods: each one launches a coroutine in the given
 * scope, does its database work there, and then hands the outcome to the caller's callback through
 * launchOnMain. Most methods cast the DAO to UserProfileDaoImpl to reach its database and run a
 * callable through CoroutinesRoom.execute. Reads run outside a transaction and writes inside one.
 * getActivateProfile and the last step of setActivateProfile call the DAO interface directly
 * instead.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel
import io.vod.neun.CountProfilesCallable
import io.vod.neun.GetProfilesCallable
import io.vod.neun.InsertProfileCallable
import io.vod.neun.RenameProfileCallable
import io.vod.neun.UpdateProfileCallable
import io.vod.neun.UpdateProfileListCallable
import io.vod.neun.UpsertProfileListCallable
import io.vod.neun.UserProfileDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the scope that runs every database coroutine and the database from which each call fetches
 * its DAO afresh.
 */
class UserProfileDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    fun getProfiles(onDbOperation: (List<UserProfileModel>) -> Unit) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // The query takes no bound arguments, so its argument count is 0.
            val query = RoomSQLiteQuery.acquire("SELECT * From UserProfileModel", 0)
            // Lets Room cancel the running read if the launching coroutine is cancelled.
            val signal = createCancellationSignal()
            val list =
                CoroutinesRoom.execute(dao.db, false, signal, GetProfilesCallable(dao, query))
            launchOnMain {
                onDbOperation(list)
            }
        }
    }

    fun updateList(
        userProfileModelList: List<UserProfileModel>, onDbOperation: () -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // Passing true runs the callable inside a transaction, so an exception partway through
            // the list rolls back the rows already written.
            CoroutinesRoom.execute(dao.db, true, UpdateProfileListCallable(dao, userProfileModelList))
            launchOnMain {
                onDbOperation()
            }
        }
    }

    fun upsertList(
        userProfileModelList: List<UserProfileModel>, onDbOperation: () -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            CoroutinesRoom.execute(dao.db, true, UpsertProfileListCallable(dao, userProfileModelList))
            launchOnMain {
                onDbOperation()
            }
        }
    }

    /**
     * The callback receives null when the DAO finds no active profile.
     */
    fun getActivateProfile(onDbOperation: (UserProfileModel?) -> Unit) {
        scope.launch {
            val userProfileModel =
                psDatabase.userProfileDao().getActiveProfile()
            launchOnMain {
                onDbOperation(userProfileModel)
            }
        }
    }

    fun setActivateProfile(
        profileId: String?,
        uid: Long,
        onDbOperation: () -> Unit,
        noProfileFound: () -> Unit,
    ) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // Count the profiles of this user matching the id, a null id matching a null profile_id
            val query = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) FROM UserProfileModel WHERE (uId = ?) AND ((? IS NULL AND profile_id IS NULL) OR profile_id = ?)",
                3
            )
            query.bindLong(1, uid)
            // The same id fills both the second and third placeholders, because the SQL tests it
            // twice. For example, profileId null and uid 5 bind 5, NULL, NULL. Then "? IS NULL AND
            // profile_id IS NULL" matches rows with a null profile_id, which "profile_id = ?"
            // alone would never match in SQL.
            if (profileId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, profileId)
            }
            if (profileId == null) {
                query.bindNull(3)
            } else {
                query.bindString(3, profileId)
            }
            val signal = createCancellationSignal()
            val result =
                CoroutinesRoom.execute(dao.db, false, signal, CountProfilesCallable(dao, query))
            // A count of 0 skips setActiveProfile entirely, so only noProfileFound runs. Any
            // positive count activates the profile and then runs onDbOperation.
            if (result == 0) {
                launchOnMain {
                    noProfileFound()
                }
            } else {
                psDatabase.userProfileDao().setActiveProfile(profileId, uid)
                launchOnMain {
                    onDbOperation()
                }
            }
        }
    }

    fun insert(userProfileModel: UserProfileModel, onDbOperation: () -> Unit) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // The insert runs in a transaction like the other writes, and the callback runs only
            // after it returns without throwing.
            CoroutinesRoom.execute(dao.db, true, InsertProfileCallable(dao, userProfileModel))
            launchOnMain {
                onDbOperation()
            }
        }
    }

    fun update(userProfileModel: UserProfileModel, onDbOperation: () -> Unit) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            CoroutinesRoom.execute(dao.db, true, UpdateProfileCallable(dao, userProfileModel))
            launchOnMain {
                onDbOperation()
            }
        }
    }

    fun renameProfile(
        profileName: String,
        profileId: String?,
        id: Long,
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // The name, profile id and row id go to the callable unchanged. This method does no
            // null or existence check, unlike setActivateProfile.
            CoroutinesRoom.execute(
                dao.db,
                true,
                RenameProfileCallable(dao, profileName, profileId, id)
            )
            launchOnMain {
                onDbOperation()
            }
        }
    }


    fun deleteProfiles(
        onDbOperation: () -> Unit
    ) {
        scope.launch {
            val dao = psDatabase.userProfileDao() as UserProfileDaoImpl
            // Throws if called from inside a suspending Room transaction. This direct transaction
            // is only valid outside one.
            dao.db.assertNotSuspendingTransaction()
            // The compiled delete statement is shared by the DAO and must be released after use,
            // which the finally block does even on failure.
            val statement = dao.deleteProfilesStatement.acquire()
            dao.db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // Reached only if the delete did not throw. Otherwise endTransaction rolls it
                // back, the exception leaves the coroutine after cleanup, and onDbOperation is not
                // called.
                dao.db.setTransactionSuccessful()
            } finally {
                dao.db.endTransaction()
                dao.deleteProfilesStatement.release(statement)
            }
            launchOnMain {
                onDbOperation()
            }
        }
    }

}
