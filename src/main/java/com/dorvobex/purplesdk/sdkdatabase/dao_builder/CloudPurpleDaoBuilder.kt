/*
 * Runs cloud user reads and inserts on the given scope through the database's cloudPurpleUserDao,
 * then hands each result or completion to the caller's callback through launchOnMain.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudPurpleUserModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CloudPurpleDaoBuilder internal constructor(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {
    fun getAllCloudPurpleUser(
        onDbOperation: (List<CloudPurpleUserModel>?) -> Unit
    ) {
        scope.launch {
            // Whatever the DAO returns is passed to the callback unchanged.
            val list = psDatabase.cloudPurpleUserDao().getAllCloudPurpleUser()
            launchOnMain {
                onDbOperation.invoke(list)
            }
        }
    }

    fun insert(cloudPurpleUser: CloudPurpleUserModel, onDbOperation: () -> Unit) {
        scope.launch {
            psDatabase.cloudPurpleUserDao().insert(cloudPurpleUser)
            // This runs only after the insert returns, so if the insert throws, the callback is
            // never invoked.
            launchOnMain {
                onDbOperation()
            }
        }
    }
}
