package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudPurpleUserModel

/** The signed-in PS-cloud users (table CloudPurpleUserModel). */
interface CloudPurpleUserDao {
    suspend fun getAllCloudPurpleUser(): List<CloudPurpleUserModel>

    suspend fun insert(cloudPurpleUser: CloudPurpleUserModel)
}

/** The name PSDatabase_Impl gives CloudPurpleUserDao. */
interface CloudUserDao : CloudPurpleUserDao
