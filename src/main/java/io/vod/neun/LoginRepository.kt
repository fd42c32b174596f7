package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import org.koin.core.context.GlobalContext

/**
 * Where a login keeps what it got: the connection rows (through ConnectionInfoDao) and which
 * connection is PurpleSDK's current one.
 */
class LoginRepository {
    /** The PSDatabase Koin holds, looked up on first use. */
    val database: PSDatabase by lazy { GlobalContext.get().get<PSDatabase>() }

    /** Inserts connection (its uid is set to the new row's) and makes it the current one. Not on the main thread. */
    suspend fun saveConnection(connection: ConnectionInfoModel): ConnectionInfoModel {
        database.connectionInfoDao().insertConnection(connection)
        PurpleSDK.setConnection(connection)
        return connection
    }
}
