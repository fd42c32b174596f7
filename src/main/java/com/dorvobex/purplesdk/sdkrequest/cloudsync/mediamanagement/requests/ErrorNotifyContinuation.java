/*
 * Coroutine body that delivers a failure to an error callback as a PSCloudError. The constructor
 * captures the listener and the Throwable, and create copies both into an instance bound to a
 * completion. invoke runs that instance's body directly with Unit. The body never suspends; it
 * wraps the cause with its message and passes the error to the listener once.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorNotifyContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final Function1 errorListener;
    public final Throwable cause;

    public ErrorNotifyContinuation(Function1 errorListener, Throwable cause, Continuation completion) {
        super(2, completion);
        this.errorListener = errorListener;
        this.cause = cause;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public ErrorNotifyContinuation(Function1 errorListener, Throwable cause) {
        this(errorListener, cause, null);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; the listener and cause are shared with the new instance.
        return new ErrorNotifyContinuation(this.errorListener, this.cause, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ErrorNotifyContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);

        // Both errorListener and cause must be non-null, or cause.getMessage() or the listener
        // call throws NullPointerException. A cause with no message gives a PSCloudError whose
        // message is null.
        this.errorListener.invoke(new PSCloudError(this.cause, 0, this.cause.getMessage()));

        return Unit.INSTANCE;
    }

}
