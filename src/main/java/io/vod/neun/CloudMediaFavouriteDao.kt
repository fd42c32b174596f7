package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.CloudMediaFavouriteModel

// The names callers cast cloudMediaFavouriteDao(), favouriteDao() and playlistFavouriteDao() to.
typealias CloudMediaFavouriteDaoImpl = CloudFavouriteDao_Impl
typealias FavouriteDaoImpl = CloudFavouriteDao_Impl
typealias PlaylistFavouriteDaoImpl = CloudFavouriteDao_Impl

/** The media-management favourites (table CloudMediaFavouriteModel); also served as favouriteDao() and playlistFavouriteDao(). */
interface CloudMediaFavouriteDao {
    suspend fun insert(favourite: CloudMediaFavouriteModel)

    suspend fun deleteFavourite(uid: Long, content_url: String?, content_id: String?)

    /** The stream ids of the favourites stored for playlist (connection) uid. */
    suspend fun getFavouriteStreamIds(uid: Long): List<String>
}

/** The name PSDatabase_Impl gives CloudMediaFavouriteDao. */
interface CloudFavouriteDao : CloudMediaFavouriteDao
