/*
 * Passes the path part of a Uri to a one-argument callback from within a coroutine block. create
 * binds a copy to the given continuation, and invoke runs it at once. Each run calls the callback
 * once.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import android.net.Uri;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class PathCallbackInvoker extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function1 callback;
    public final Uri uri;

    public PathCallbackInvoker(Function1 callback, Uri uri) {
        this(callback, uri, null);
    }

    public PathCallbackInvoker(Function1 callback, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PathCallbackInvoker(callback, uri, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((PathCallbackInvoker) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // Uri.getPath returns the decoded path, so a uri whose path is /a%20b gives "/a b". For a
        // non-hierarchical uri it returns null, and the callback receives null.
        callback.invoke(uri.getPath());
        return Unit.INSTANCE;
    }
}
