package io.vod.neun

import com.dorvobex.purplesdk.sdkcore.PurpleSDK
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel

/** A request's view of the SDK's state: the playlist (connection) it works on is the current one. */
class PsDataStore(private val owner: Any?) {
    val playlist: ConnectionInfoModel
        get() = PurpleSDK.getConnection() ?: ConnectionInfoModel()

    /** The same playlist under the name the importers read (session.connection). */
    val connection: ConnectionInfoModel get() = playlist

    // Favourites and history
    /** The same playlist under the names the history tasks read (its uid is their connectionId). */
    val info: ConnectionInfoModel get() = playlist
    val item: ConnectionInfoModel get() = playlist
    val user: ConnectionInfoModel get() = playlist

    /** The playlist current when this state was made (a field: DeleteHistoryLambda reads it as one). */
    @JvmField
    val currentUser: ConnectionInfoModel = playlist

    // Subtitles
    /** The playlist login a downloaded subtitle is kept for (SubtitleModel.profile_id = its uid). */
    fun currentProfile(): ConnectionInfoModel = playlist
}

/** The playlist id the history rows of a connection carry (ContentHistoryModel.playlistId): its uid, as text. */
val ConnectionInfoModel.playlistId: String get() = uid.toString()
