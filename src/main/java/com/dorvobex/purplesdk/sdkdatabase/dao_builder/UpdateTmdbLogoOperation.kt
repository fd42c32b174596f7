package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import io.vod.neun.bx1
import io.vod.neun.c5a
import io.vod.neun.i62
import io.vod.neun.lu1
import io.vod.neun.ne4
import io.vod.neun.pic
import io.vod.neun.tmb
import io.vod.neun.ud4
import io.vod.neun.xi5

@i62(
    f = "SeriesDaoBuilder.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateTmdbLogo\$1\$1",
)
/**
 * Stores only onDbOperation and calls it with no arguments. No value is captured at construction.
 */
internal class UpdateTmdbLogoOperation(
    private val onDbOperation: ud4<pic>,
    completion: lu1<in UpdateTmdbLogoOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * Creates a new instance over the same callback, so each run begins with label at 0.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = UpdateTmdbLogoOperation(onDbOperation, completion as lu1<in UpdateTmdbLogoOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as UpdateTmdbLogoOperation).invokeSuspend(pic.a)


    /**
     * label never moves off 0, so the body completes in a single call.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // This follows c5a.n(value) and is skipped if that throws.
        onDbOperation.invoke()
        return pic.a
    }
}
