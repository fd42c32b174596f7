package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import androidx.room.CoroutinesRoom
import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.VodModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import com.dorvobex.purplesdk.sdknums.PSStreamType
import io.vod.neun.HiddenModelTransaction
import io.vod.neun.HiddenStreamTransaction
import io.vod.neun.TransactionDaoImpl
import io.vod.neun.VodDaoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs the search and update operations on the database scope and hands
// the results back on the main thread.
class VodDaoBuilder(
    private val scope: CoroutineScope,
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel
) {


    fun searchAndSortCount(
        searchQuery: String, isExcludeHidden: Boolean, onDbOperation: (count: Long) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            // The parsed age ratings are joined but not passed to the query.
            val ageRatings = userProfile?.age_rating
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.split(",")
                ?.fold(mutableListOf<String>()) { list, ele -> StringListHelper.appendToList(ele, list) }
                ?.filter { it.isNotEmpty() } ?: emptyList()
            val ratingCsvForFilter = ageRatings.joinToString(",")
            val vodModelDao = psDatabase.getVodDao()
            // The query is wrapped in % for a LIKE substring match. With no active profile, this
            // falls back to a null profile id, uid 0, a non-kids profile and an empty certificate.
            val count = vodModelDao.countVisibleModels(
                connectionModel.uid,
                userProfile?.profile_id,
                userProfile?.uId ?: 0L,
                userProfile?.is_kids_profile ?: false,
                userProfile?.selected_certificate.orEmpty(),
                "%$searchQuery%",
                isExcludeHidden
            )
            // The result goes to the main thread so the callback can touch UI. The callback never
            // runs if the query throws.
            launchOnMain { onDbOperation(count) }
        }
    }

    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            val userProfile = getActivatedUserProfile()
            // The parsed age ratings are joined but not passed to the query.
            val ageRatings = userProfile?.age_rating
                .orEmpty()
                .takeIf { it.isNotBlank() }
                ?.split(",")
                ?.fold(mutableListOf<String>()) { list, ele -> StringListHelper.appendToList(ele, list) }
                ?.filter { it.isNotEmpty() } ?: emptyList()
            val ratingCsvForFilter = ageRatings.joinToString(",")
            val vodModelDao = psDatabase.getVodDao()
            // sortOption.name passes the enum constant's name, so renaming a PSSortOption constant
            // changes what the query receives.
            val results = vodModelDao.getModelsPageFiltered(
                connectionModel.uid,
                userProfile?.profile_id,
                userProfile?.uId ?: 0L,
                userProfile?.is_kids_profile ?: false,
                userProfile?.selected_certificate.orEmpty(),
                "%$searchQuery%",
                pageSize,
                pageIndex,
                isExcludeHidden,
                sortOption.name
            )
            launchOnMain { onDbOperation(results) }
        }
    }

    fun searchAndSortWithKeyword(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        pageSize: Int,
        keyword: String?,
        onDbOperation: (List<VodModel>) -> Unit
    ) {
        scope.launch {
            // this@VodDaoBuilder is needed because inside launch the plain this is the
            // CoroutineScope.
            searchAndSortWithKeywordTask(
                keyword, this@VodDaoBuilder, isExcludeHidden, pageSize, searchQuery, sortOption, onDbOperation
            )
        }
    }

    fun updateFavourite(streamId: String, isFavourite: Boolean, onDbOperation: () -> Unit) {
        // The callback fires only after the update finishes.
        scope.launch {
            val vodModelDao = psDatabase.getVodDao()
            vodModelDao.updateHiddenFlag(streamId, connectionModel.uid, isFavourite)
            launchOnMain { onDbOperation() }
        }
    }

    fun updateHidden(categoryId: String, isHidden: Boolean, onDbOperation: () -> Unit) {
        scope.launch {
            // The cast gives access to the DAO's database for the transaction; any other DAO
            // implementation throws ClassCastException here.
            val transactionDao = psDatabase.getTransactionDao() as TransactionDaoImpl
            val uid = connectionModel.uid
            val type = PSStreamType.VOD
            // Each execute call is its own transaction, so the stream and model updates are not
            // atomic together; if the first throws, the second never runs and the callback is
            // skipped.
            CoroutinesRoom.execute(
                transactionDao.database, true, HiddenStreamTransaction(transactionDao, isHidden, uid, categoryId, type)
            )
            val vodModelDao = psDatabase.getVodDao() as VodDaoImpl
            CoroutinesRoom.execute(
                vodModelDao.database, true, HiddenModelTransaction(vodModelDao, isHidden, connectionModel.uid, categoryId)
            )
            launchOnMain {
                onDbOperation()
            }
        }
    }

}
