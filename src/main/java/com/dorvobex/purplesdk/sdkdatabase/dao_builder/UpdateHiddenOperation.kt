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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateHidden\$1\$1",
)
/**
 * Holds only a no-argument callback. The work done depends entirely on onDbOperation.
 */
internal class UpdateHiddenOperation(
    private val onDbOperation: ud4<pic>,
    completion: lu1<in UpdateHiddenOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * Each call makes a new instance around the same callback, with label starting at 0.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = UpdateHiddenOperation(onDbOperation, completion as lu1<in UpdateHiddenOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as UpdateHiddenOperation).invokeSuspend(pic.a)


    /**
     * label is never changed in this class, so the body always finishes in one pass and returns
     * pic.a.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // This runs only after c5a.n(value) completes.
        onDbOperation.invoke()
        return pic.a
    }
}
