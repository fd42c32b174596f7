package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkcore.launchOnMain
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import com.dorvobex.purplesdk.sdknums.PSSortOption
import io.vod.neun.SeriesByTmdbIdCallable
import io.vod.neun.SeriesDaoImpl
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import android.os.CancellationSignal

// Runs series searches on the database in background coroutines and passes the results to the main thread.
class SeriesDaoBuilder(
    private val psDatabase: PSDatabase,
    private val connectionModel: ConnectionInfoModel,
    private val scope: CoroutineScope
) {

    /**
     * Pages through matching series for the active profile. The search text is wrapped for a
     * substring match, so "abc" becomes "%abc%". pageSize and pageIndex go to the DAO unchanged.
     */
    fun searchAndSortPage(
        pageSize: Int,
        pageIndex: Int,
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            // With no active profile, profile_id is null, uid is 0, the profile is treated as
            // non-kids and the certificate is an empty string.
            val userProfileModel = getActivatedUserProfile()

            userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            val seriesModelList =
                psDatabase.seriesDao().searchAndSortPage(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$searchQuery%",
                    pageSize,
                    pageIndex,
                    isExcludeHidden,
                    sortOption.name
                )

            // The query runs in the scope's coroutine, and the callback is posted to the main
            // thread so it can update UI.
            launchOnMain { onDbOperation(seriesModelList) }
        }
    }

    /**
     * 搜索并排序剧集列表，优先按关键词搜索
     * 
     * @param searchQuery 搜索查询
     * @param sortOption 排序选项
     * @param isExcludeHidden 是否排除隐藏项
     * @param keyword 关键词（可为空，为空或无结果时使用普通搜索）
     * @param limit 返回项目数量上限
     */
    fun searchAndSortWithKeyword(
        searchQuery: String,
        sortOption: PSSortOption,
        isExcludeHidden: Boolean,
        limit: Int,
        keyword: String?,
        onDbOperation: (List<SeriesModel>) -> Unit
    ) {
        scope.launch {
            val userProfileModel = getActivatedUserProfile()
            userProfileModel?.age_rating
                ?.takeIf { it.isNotBlank() }
                ?.split(",")
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(",")

            // searchAndSort runs only when keyword is null. An empty list from searchWithKeyword
            // is delivered as it is. An empty keyword becomes "%%", which matches any value.
            val seriesModelList = if (keyword != null) {
                // 按关键词模糊匹配搜索
                psDatabase.seriesDao().searchWithKeyword(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$keyword%",
                    isExcludeHidden,
                    limit
                )
            } else {
                null  // keyword 为空时使用普通搜索
            }

            // 关键词搜索无结果时回退到普通搜索
            val finalModelList = seriesModelList ?: 
                psDatabase.seriesDao().searchAndSort(
                    connectionModel.uid,
                    userProfileModel?.profile_id,
                    userProfileModel?.uId ?: 0,
                    userProfileModel?.is_kids_profile ?: false,
                    userProfileModel?.selected_certificate ?: "",
                    "%$searchQuery%",
                    isExcludeHidden,
                    sortOption.name,
                    limit
                )

            launchOnMain { onDbOperation(finalModelList) }
        }
    }

    /**
     * No profile values are passed here, unlike the paged search, so the count covers only
     * connection, text and hidden state.
     */
    fun searchAndSortCount(
        searchQuery: String,
        isExcludeHidden: Boolean,
        onDbOperation: (Long) -> Unit
    ) {
        scope.launch {
            val longCount =
                psDatabase.seriesDao().getSearchCount(connectionModel.uid, "%$searchQuery%", isExcludeHidden)
            launchOnMain { onDbOperation(longCount) }

        }
    }

    fun searchSeriesByTMDB(
        tmdbId: String,
        onDbOperation: (SeriesModel) -> Unit
    ) {
        scope.launch {
            val seriesDao = psDatabase.seriesDao() as SeriesDaoImpl
            // Placeholder 1 takes the connection uid and placeholder 2 takes tmdbId, matching the
            // bind indexes below.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM SeriesModel WHERE connectionId =? AND tmdb_id = ?", 2)
            query.bindLong(1, connectionModel.uid)
            if (tmdbId == null) {
                query.bindNull(2)
            } else {
                query.bindString(2, tmdbId)
            }
            // Room uses this signal to cancel the running query if the coroutine is cancelled.
            val signal: CancellationSignal = DBUtil.createCancellationSignal()
            val model = CoroutinesRoom.execute(seriesDao.db, false, signal, SeriesByTmdbIdCallable(seriesDao, query))
            launchOnMain { onDbOperation(model) }
        }
    }

}
