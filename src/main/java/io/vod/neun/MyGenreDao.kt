package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.entity_models.MyGenreModel

/**
 * The contents placed in user-made genres (table MyGenreModel), per connection, stream type (PSStreamType.nm)
 * and profile; a null profileId matches the rows stored without a profile.
 */
interface MyGenreDao {
    suspend fun insert(connectionId: Long, profileId: String?, genreName: String, streamType: String, contentId: String?)

    suspend fun getAllGenreContentList(connectionId: Long, streamType: String, profileId: String?): List<MyGenreModel>

    suspend fun getGenreContentListByGenre(connectionId: Long, streamType: String, genreName: String, profileId: String?): List<MyGenreModel>

    suspend fun getGenreContentIdsByStreamType(connectionId: Long, streamType: String, genreName: String, profileId: String?): List<String>

    suspend fun deleteGenre(connectionId: Long, streamType: String, name: String, profileId: String?)
}

/** The name PSDatabase_Impl gives MyGenreDao. */
interface GenreDao : MyGenreDao
