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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateParentalControl\$1\$1",
)
/**
 * Wraps a no-argument callback. Whatever onDbOperation does is the whole effect of one run.
 */
internal class UpdateParentalControlOperation(
    private val onDbOperation: ud4<pic>,
    completion: lu1<in UpdateParentalControlOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * A fresh instance per call shares the callback but restarts label at 0.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = UpdateParentalControlOperation(onDbOperation, completion as lu1<in UpdateParentalControlOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as UpdateParentalControlOperation).invokeSuspend(pic.a)


    /**
     * label remains 0 here, so execution goes straight through to return pic.a.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // Not reached if c5a.n(value) throws.
        onDbOperation.invoke()
        return pic.a
    }
}
