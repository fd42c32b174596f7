/*
 * Inserts saved connections in one transaction and copies each new row's uid back onto its model,
 * which insertConnection then returns.
 */
package io.vod.neun

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType

class ConnectionInfoDao_Impl(@JvmField val db: RoomDatabase) : ConnectionInfoDao {
    override suspend fun insertConnections(items: List<ConnectionInfoModel>, loginType: PSLoginType?) {
        val uids = CoroutinesRoom.execute(db, true, InsertCallable(db, ConnectionInfoModel::class.java, items))
        // zip pairs items and uids in order and stops at the shorter list.
        items.zip(uids).forEach { (item, uid) -> item.uid = uid }
    }

    override suspend fun insertConnection(item: ConnectionInfoModel): Long {
        insertConnections(listOf(item), item.loginType)
        return item.uid
    }
}
