/*
 * Wraps a no-argument callback as a two-argument suspend lambda whose body calls it once and
 * finishes with Unit. Callers start it through invoke, which copies the callback into a new
 * instance via create and runs that instance immediately, so the instance built at construction is
 * not itself run by invoke. The suppression above the package lets the body call Result's internal
 * constructor and throwOnFailure.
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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateParentalControl\$1\$1",
)
/**
 * The 2 passed to SuspendLambda is the arity, matching the scope and continuation taken by invoke,
 * and the completion is widened to Continuation<Any?> as the base class expects.
 */
internal class UpdateParentalControlOperation(
    private val onDbOperation: Function0<Unit>,
    completion: Continuation<in UpdateParentalControlOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = UpdateParentalControlOperation(onDbOperation, completion as Continuation<in UpdateParentalControlOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as UpdateParentalControlOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    /**
     * label remains 0 here, so execution goes straight through to return Unit.
     */
    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // Not reached if throwOnFailure throws.
        onDbOperation.invoke()
        return Unit
    }
}
