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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateFavourite\$1\$1",
)
/**
 * Carries no value of its own. onDbOperation is called with no arguments and does all the work.
 */
internal class UpdateFavouriteOperation(
    private val onDbOperation: ud4<pic>,
    completion: lu1<in UpdateFavouriteOperation>,
) : tmb(2, completion as lu1<Any?>),
    ne4<bx1, lu1<in pic>, Any?> {
    private var label: Int = 0

    /**
     * Creates a new instance with the same callback, so label is 0 on every run.
     */
    override fun create(
        value: Any?,
        completion: lu1<*>,
    ): lu1<pic> = UpdateFavouriteOperation(onDbOperation, completion as lu1<in UpdateFavouriteOperation>) as lu1<pic>

    override fun invoke(
        scope: bx1,
        completion: lu1<in pic>,
    ): Any? = (create(scope, completion) as UpdateFavouriteOperation).invokeSuspend(pic.a)


    /**
     * label stays 0 throughout, so this runs top to bottom in a single call.
     */
    override fun invokeSuspend(value: Any): Any? {
        xi5.l()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        c5a.n(value)
        // Skipped if c5a.n(value) throws.
        onDbOperation.invoke()
        return pic.a
    }
}
