package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType

class ConnectionInfoDao_Impl(@JvmField val db: RoomDatabase) : ConnectionInfoDao {
    override suspend fun insertConnections(items: List<ConnectionInfoModel>, loginType: PSLoginType?) {
        CoroutinesRoom.execute(db, true, InsertCallable(db, ConnectionInfoModel::class.java, items))
    }
}
