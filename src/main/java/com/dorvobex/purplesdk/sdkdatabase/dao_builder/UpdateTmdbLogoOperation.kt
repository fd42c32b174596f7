/*
 * Calls a stored no-argument callback once from inside a coroutine and completes with Unit. invoke
 * creates a fresh instance with create and runs it with Unit. Resumed values come in through
 * invokeSuspend(Result) and reach the same body.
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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateTmdbLogo\$1\$1",
)
internal class UpdateTmdbLogoOperation(
    private val onDbOperation: Function0<Unit>,
    completion: Continuation<in UpdateTmdbLogoOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = UpdateTmdbLogoOperation(onDbOperation, completion as Continuation<in UpdateTmdbLogoOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as UpdateTmdbLogoOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    /**
     * The JVM name keeps this overload apart from the Result-taking invokeSuspend, whose JVM
     * signature would otherwise clash because Result is an inline class that erases to Object.
     */
    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // This follows throwOnFailure and is skipped if that throws.
        onDbOperation.invoke()
        // Returning Unit rather than a suspension marker tells the caller that the coroutine
        // finished within this call.
        return Unit
    }
}
