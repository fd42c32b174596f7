/*
 * Runs a stored no-argument callback once as the body of a coroutine started with a scope and a
 * continuation. invoke makes a new instance bound to the caller's continuation via create, then
 * runs it straight away with Unit. The callback takes no arguments, so any data it works on must
 * be captured by the callback itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dorvobex.purplesdk.sdkdatabase.dao_builder

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    f = "SeriesDaoBuilder.kt",
    l = [],
    i = [],
    s = [],
    n = [],
    m = "invokeSuspend",
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateFavourite\$1\$1",
)
internal class UpdateFavouriteOperation(
    private val onDbOperation: Function0<Unit>,
    completion: Continuation<in UpdateFavouriteOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    /**
     * The scope argument is ignored; only the callback is carried into the new instance, which
     * completes into the given continuation.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = UpdateFavouriteOperation(onDbOperation, completion as Continuation<in UpdateFavouriteOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as UpdateFavouriteOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // Skipped if throwOnFailure throws.
        onDbOperation.invoke()
        return Unit
    }
}
