package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel

/** A request's view of the SDK's state: the playlist (connection) it works on is the current one. */
class PsDataStore(private val owner: Any?) {
    val playlist: ConnectionInfoModel
        get() = PurpleSDK.getConnection() ?: ConnectionInfoModel()

    /** The same playlist under the name the importers read (session.connection). */
    val connection: ConnectionInfoModel get() = playlist

    // Categories and subtitles (jobs 49-51)
    /** The same playlist under the names the category and subtitle tasks read (info.uid, user.uid). */
    val info: ConnectionInfoModel get() = playlist
    val user: ConnectionInfoModel get() = playlist

    /** The playlist login a downloaded subtitle is kept for (SubtitleModel.profile_id = its uid). */
    fun currentProfile(): ConnectionInfoModel = playlist
}
