/*
 * Each public method launches a coroutine in the injected scope and reads the active user profile
 * first. It then calls the genre DAO with the connection uid, the stream type's nm and that
 * profile's id, and hands the outcome to its callback through launchOnMain. Nothing is cached
 * between calls apart from the DAO, so each call sees the profile current at the moment its
 * coroutine runs.
 */
package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.MyGenreModel
import com.dorvobex.purplesdk.sdknums.PSStreamType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs "my genre" database operations for the current connection and active user profile
 * in [scope], then reports back through the callbacks on the main thread.
 */
internal class MyGenreDaoBuilder(
    private val scope: CoroutineScope,
    val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
) {

    /**
     * Fetched once at construction and shared by every method below.
     */
    private val myGenreDao = psDatabase.myGenreDao()

    fun insertMyGenre(
        genreName: String,
        streamType: PSStreamType,
        contentId: String?,
        onDbOperation: () -> Unit,
    ) {
        scope.launch {
            // A null profile is not treated as an error: profile_id is then passed on as null.
            val profile = psDatabase.userProfileDao().getUserProfile()
            // Arguments here are positional, unlike the named ones in the other methods, so their
            // order must match the DAO's parameter order.
            myGenreDao.insert(
                connectionModel.uid,
                profile?.profile_id,
                genreName,
                streamType.nm,
                contentId,
            )
            // The callback runs only after the insert returns; if it throws, this line is never
            // reached and the callback never fires.
            launchOnMain { onDbOperation() }
        }
    }

    fun getAllGenreContentList(
        streamType: PSStreamType,
        onDbOperation: (List<MyGenreModel?>) -> Unit,
    ) {
        scope.launch {
            val profile = psDatabase.userProfileDao().getUserProfile()
            val genreContents = myGenreDao.getAllGenreContentList(
                connectionId = connectionModel.uid,
                streamType = streamType.nm,
                profileId = profile?.profile_id,
            )
            // The list is passed to the callback as the DAO returned it, with no filtering here.
            launchOnMain { onDbOperation(genreContents) }
        }
    }

    fun getGenreContentListByGenre(
        streamType: PSStreamType,
        genreName: String,
        onDbOperation: (List<MyGenreModel?>) -> Unit,
    ) {
        scope.launch {
            val profile = psDatabase.userProfileDao().getUserProfile()
            val genreContents = myGenreDao.getGenreContentListByGenre(
                connectionId = connectionModel.uid,
                streamType = streamType.nm,
                genreName = genreName,
                profileId = profile?.profile_id,
            )
            launchOnMain { onDbOperation(genreContents) }
        }
    }

    fun getGenreContentIdsByStreamType(
        streamType: PSStreamType,
        genreName: String,
        onDbOperation: (List<String?>) -> Unit,
    ) {
        scope.launch {
            val profile = psDatabase.userProfileDao().getUserProfile()
            // Unlike the two list queries above, this returns only content ids, not whole models.
            val contentIds = myGenreDao.getGenreContentIdsByStreamType(
                connectionId = connectionModel.uid,
                streamType = streamType.nm,
                genreName = genreName,
                profileId = profile?.profile_id,
            )
            launchOnMain { onDbOperation(contentIds) }
        }
    }

    fun deleteGenre(
        streamType: PSStreamType,
        genreName: String,
        onDbOperation: () -> Unit,
    ) {
        scope.launch {
            val profile = psDatabase.userProfileDao().getUserProfile()
            myGenreDao.deleteGenre(
                connectionId = connectionModel.uid,
                streamType = streamType.nm,
                name = genreName,
                profileId = profile?.profile_id,
            )
            // Signals completion only, and the callback gets no row count.
            launchOnMain { onDbOperation.invoke() }
        }
    }

}
