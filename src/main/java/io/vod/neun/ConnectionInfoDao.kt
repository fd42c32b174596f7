package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdknums.PSLoginType

// The name ConnectionInfoLoader casts connectionInfoDao() to.
typealias ConnectionInfoDaoImpl = ConnectionInfoDao_Impl

/** The saved connections (table ConnectionInfoModel). */
interface ConnectionInfoDao {
    /**
     * Stores the connections of a playlist import. Each item keeps its own loginType (an import holds
     * xstream and m3u entries), so the session's loginType is not stamped on them. Each item's uid
     * is set to its new row's uid.
     */
    suspend fun insertConnections(items: List<ConnectionInfoModel>, loginType: PSLoginType?)

    /** Stores one connection (a login's); its uid is set to the new row's uid, which is returned. */
    suspend fun insertConnection(item: ConnectionInfoModel): Long
}
