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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchSeriesByTMDB\$1\$1",
)
/**
 * Passes the SeriesModel captured at construction to onDbOperation. A null result is forwarded
 * unchanged, so the callback must accept null.
 */
internal class SearchSeriesByTmdbOperation(
    private val onDbOperation: xd4<SeriesModel?, pic>,
    private val result: SeriesModel?,
    completion: lu1<in SearchSeriesByTmdbOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * A new instance per call keeps label at 0 and reuses the same callback and result.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = SearchSeriesByTmdbOperation(onDbOperation, result, completion as lu1<in SearchSeriesByTmdbOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as SearchSeriesByTmdbOperation).invokeSuspend(pic.a)


    /**
     * label is only ever 0 in this class, so the body runs to the end in one pass and returns
     * pic.a.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // This runs only after c5a.n(value) returns normally.
        onDbOperation.invoke(result)
        return pic.a
    }
}
