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
    c = "com.dorvobex.purplesdk.sdkdatabase.dao_builder.SeriesDaoBuilder\$updateHidden\$1\$1",
)
/**
 * Holds only a no-argument callback. The work done depends entirely on onDbOperation.
 */
internal class UpdateHiddenOperation(
    private val onDbOperation: Function0<Unit>,
    completion: Continuation<in UpdateHiddenOperation>,
) : SuspendLambda(2, completion as Continuation<Any?>),
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    private var label: Int = 0

    /**
     * Each call makes a new instance around the same callback, with label starting at 0.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = UpdateHiddenOperation(onDbOperation, completion as Continuation<in UpdateHiddenOperation>) as Continuation<Unit>

    override fun invoke(
        scope: CoroutineScope,
        completion: Continuation<in Unit>,
    ): Any? = (create(scope, completion) as UpdateHiddenOperation).invokeSuspend(Unit)


    /** The resume entry point: a failed result is thrown here, a value goes on to invokeSuspend(Any). */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.getOrThrow() ?: Unit)

    /**
     * label is never changed in this class, so the body always finishes in one pass and returns
     * Unit.
     */
    @JvmName("invokeSuspendValue")
    fun invokeSuspend(value: Any): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        Result<Any?>(value).throwOnFailure()
        // This runs only after throwOnFailure completes.
        onDbOperation.invoke()
        return Unit
    }
}
