/*
 * For the one connection given at construction, each accessor call returns a new DAO builder.
 * Every builder gets the same three inputs: the shared IO scope, the lazily resolved database and
 * that connection. Nothing is cached here, so calling an accessor twice gives two separate
 * builders over the same database, scope and connection.
 */
package com.dorvobex.purplesdk.sdkrequest.requests

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.CategoryContentDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.CloudPurpleDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.ConnectionDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.ContentHistoryDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.CustomCategoryDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.LiveTvDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.MyGenreDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.RatioInfoDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.RefreshDataDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.UpdateContentDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.UserProfileDaoBuilder
import com.dorvobex.purplesdk.sdkdatabase.dao_builder.VodDaoBuilder
import com.dorvobex.purplesdk.sdkmodels.entity_models.ConnectionInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.component.KoinComponent

/**
 * What PurpleSDK.getDb() hands out: the query builders over PSDatabase for one connection. The
 * database comes from Koin through DatabaseResolver; every builder runs its queries on scope.
 */
class PSDbRequest(private val connectionModel: ConnectionInfoModel) : KoinComponent {
    /**
     * Resolved once, on the first accessor call, because every accessor passes it to its builder's
     * constructor; later calls reuse the same instance.
     */
    private val psDatabase: PSDatabase by lazy { DatabaseResolver(this).invoke() as PSDatabase }
    /**
     * The SupervisorJob stops one failing child coroutine from cancelling the others that any
     * builder of this request has launched; the work runs on the IO dispatcher, off the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun liveTv() = LiveTvDaoBuilder(scope, psDatabase, connectionModel)
    fun vod() = VodDaoBuilder(scope, psDatabase, connectionModel)
    fun series() = SeriesDaoBuilder(scope, psDatabase, connectionModel)
    fun connection() = ConnectionDaoBuilder(scope, psDatabase, connectionModel)
    fun contentHistory() = ContentHistoryDaoBuilder(scope, psDatabase, connectionModel)
    fun userProfile() = UserProfileDaoBuilder(scope, psDatabase, connectionModel)
    fun updateContent() = UpdateContentDaoBuilder(scope, psDatabase, connectionModel)
    fun customCategory() = CustomCategoryDaoBuilder(scope, psDatabase, connectionModel)
    fun categoryContent() = CategoryContentDaoBuilder(scope, psDatabase, connectionModel)
    /**
     * Unlike the other accessors this one is internal, so only code in the same module can reach
     * this builder.
     */
    internal fun myGenre() = MyGenreDaoBuilder(scope, psDatabase, connectionModel)
    fun ratioInfo() = RatioInfoDaoBuilder(scope, psDatabase, connectionModel)
    fun refreshData() = RefreshDataDaoBuilder(scope, psDatabase, connectionModel)
    fun cloudPurple() = CloudPurpleDaoBuilder(scope, psDatabase, connectionModel)
}
