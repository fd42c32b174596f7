package com.dorvobex.purplesdk.sdkdatabase.dao_builder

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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$searchSeriesIDByTMDB\$1\$1",
)
/**
 * Hands the String captured at construction to onDbOperation. A null result is passed on as null,
 * not replaced, so the callback must handle it.
 */
internal class SearchSeriesIdByTmdbOperation(
    private val onDbOperation: xd4<String?, pic>,
    private val result: String?,
    completion: lu1<in SearchSeriesIdByTmdbOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * Copies the callback and result into a new instance, so every run starts with label at 0.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = SearchSeriesIdByTmdbOperation(onDbOperation, result, completion as lu1<in SearchSeriesIdByTmdbOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as SearchSeriesIdByTmdbOperation).invokeSuspend(pic.a)


    /**
     * label is never raised above 0 here, so the check passes and the body completes without
     * pausing.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // This is reached only if c5a.n(value) does not throw.
        onDbOperation.invoke(result)
        return pic.a
    }
}
