package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import io.vod.neun.UpdateCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The stored connections (playlists): what getDb().connection() offers. */
class ConnectionDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {
    /** Deletes the connection with this uid; may be called from the main thread, as it returns at once. */
    fun deleteConnectionOnMainThread(uid: Long) {
        scope.launch {
            CoroutinesRoom.execute(
                psDatabase, true,
                UpdateCallable(psDatabase, "DELETE FROM ConnectionInfoModel WHERE uid = ?", uid)
            )
        }
    }
}
