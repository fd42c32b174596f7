package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel

/** A request's view of the SDK's state: the playlist (connection) it works on is the current one. */
class PsDataStore(private val owner: Any?) {
    val playlist: ConnectionInfoModel
        get() = PurpleSDK.getConnection() ?: ConnectionInfoModel()

    /** The same playlist under the name the importers read (session.connection). */
    val connection: ConnectionInfoModel get() = playlist
}
