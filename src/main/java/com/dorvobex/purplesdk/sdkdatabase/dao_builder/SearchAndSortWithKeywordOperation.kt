package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import com.dorvobex.purplesdk.sdkmodels.entity_models.SeriesModel
import io.vod.neun.bx1
import io.vod.neun.c5a
import io.vod.neun.i62
import io.vod.neun.lu1
import io.vod.neun.ne4
import io.vod.neun.pic
import io.vod.neun.tmb
import io.vod.neun.xd4
import io.vod.neun.xi5

@i62(
    f = "SeriesDaoBuilder.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchAndSortWithKeyword\$1\$1",
)
/**
 * Runs onDbOperation once with the list given at construction. An empty list still reaches the
 * callback, because nothing here checks its contents.
 */
internal class SearchAndSortWithKeywordOperation(
    private val onDbOperation: xd4<List<SeriesModel>, pic>,
    private val temp: List<SeriesModel>,
    completion: lu1<in SearchAndSortWithKeywordOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * Builds a fresh instance with the same callback and list, so each run starts with label at 0.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = SearchAndSortWithKeywordOperation(onDbOperation, temp, completion as lu1<in SearchAndSortWithKeywordOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as SearchAndSortWithKeywordOperation).invokeSuspend(pic.a)


    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // c5a.n(value) comes first; if it throws, the callback is never reached.
        onDbOperation.invoke(temp)
        return pic.a
    }
}
