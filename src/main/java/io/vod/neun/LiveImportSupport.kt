/*
 * Supports the live-channel import. It holds the callback told when the import ends and
 * function-style setters over RefreshDataModel and LiveChannelModel properties. It also holds
 * Callables that list favourite names, delete or insert a connection's channels, or read one
 * count, plus a mapper from the channel JSON model to LiveChannelModel.
 */
package io.vod.neun

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.dorvobex.purplesdk.dummy_models.LiveChannelModelDummy
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.RefreshDataModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import java.util.concurrent.Callable


/** Told when the live import ends. */
interface LiveChannelRefreshCallback {
    fun onSuccess()
    fun onError()
}

/** The text of a value read from the JSON ("" for null). */
fun Any?.orEmpty(): String = this?.toString() ?: ""

/**
 * Setters in function form over the properties, for callers written against setX calls.
 */
fun RefreshDataModel.setConnectionId(value: Long) { connectionId = value }
fun RefreshDataModel.setStreamType(value: PSStreamType) { streamType = value }
fun RefreshDataModel.setCount(value: Int) { count = value }

class FavouriteChannelNamesCallable(dao: FavouriteChannelDaoImpl, query: RoomSQLiteQuery) : StringListCallable(dao.db, query)
/**
 * Deletes every channel row of the connection, whatever its profile or category.
 */
class DeleteLiveChannelsCallable(dao: LiveChannelDaoImpl, connectionId: Long) :
    UpdateCallable(dao.db, "DELETE FROM LiveChannelModel WHERE connectionId = ?", connectionId)
/**
 * ArrayList(channels) copies the list, so later changes to the caller's list do not reach the
 * insert; the models themselves are shared.
 */
class InsertLiveChannelsCallable(dao: LiveChannelDaoImpl, channels: List<LiveChannelModel>) :
    InsertCallable<LiveChannelModel>(dao.db, LiveChannelModel::class.java, ArrayList(channels))

/** The first column of the first row as a Long (0 when there is none). */
class ArchivedChannelCountCallable(private val dao: LiveChannelDaoImpl, private val query: RoomSQLiteQuery) : Callable<Long> {
    /**
     * The finally block releases the statement even when the read throws, so the query must not be
     * reused after call.
     */
    override fun call(): Long = try {
        // The cursor is closed by use. An empty result gives 0, never null.
        dao.db.query(query, null).use { c: Cursor -> if (c.moveToFirst()) c.getLong(0) else 0L }
    } finally {
        query.release()
    }
}

/** Builds a LiveChannelModel from the Xtream/OneStream channel JSON. */
object LiveChannelMapper {
    /**
     * Only these seven fields are copied from the JSON model; every other field keeps
     * LiveChannelModel's constructor default.
     */
    fun toModel(dummy: LiveChannelModelDummy): LiveChannelModel = LiveChannelModel(
        name = dummy.name,
        stream_id = dummy.stream_id,
        category_id = dummy.category_id,
        tv_archive = dummy.tv_archive,
        num = dummy.num,
        epg_channel_id = dummy.epg_channel_id,
        added = dummy.added,
    )

    /** The OneStream category id list joined with ','. */
    fun joinCategories(ids: ArrayList<*>): String = ids.joinToString(",")
}

/**
 * Setters in function form for the fields toModel leaves at their defaults.
 */
fun LiveChannelModel.setConnectionId(value: Long) { connectionId = value }
fun LiveChannelModel.setDefault_category_index(value: Int) { default_category_index = value }
fun LiveChannelModel.setCategory_name(value: String) { category_name = value }
fun LiveChannelModel.setFavourite(value: Boolean) { favourite = value }
fun LiveChannelModel.setParental_control(value: Boolean) { parental_control = value }
fun LiveChannelModel.setHidden(value: Boolean) { hidden = value }
fun LiveChannelModel.setChannel_archive(value: Boolean) { channel_archive = value }
