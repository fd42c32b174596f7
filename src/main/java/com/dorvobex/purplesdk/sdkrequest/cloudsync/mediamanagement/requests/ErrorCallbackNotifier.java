/*
 * Hands an Exception to a callback from inside a coroutine, without changing it. invoke copies the
 * lambda through create with the completion and runs invokeSuspend once; the body has no
 * suspension point.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class ErrorCallbackNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object>
{
    public final Function1 callback;
    public final Exception error;

    public ErrorCallbackNotifier(Function1 mainCallback, Exception ex) {
        this(mainCallback, ex, null);
    }

    public ErrorCallbackNotifier(Function1 mainCallback, Exception ex, Continuation continuation) {
        super(2, continuation);
        this.callback = mainCallback;
        this.error = ex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets its own copy, bound to the new continuation and carrying the same
        // callback and exception.
        return new ErrorCallbackNotifier(this.callback, this.error, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ErrorCallbackNotifier)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, and the callback is not called.
        ResultKt.throwOnFailure(result);
        this.callback.invoke(this.error);
        return Unit.INSTANCE;
    }
}
