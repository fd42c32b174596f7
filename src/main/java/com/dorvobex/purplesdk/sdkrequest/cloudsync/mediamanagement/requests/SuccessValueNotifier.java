/*
 * Delivers a single value to the playlist request's success listener under SUCCESS_GET_ALL_FAV,
 * the same code CloudListSuccessNotifier uses for lists. create and invoke follow the usual block
 * pattern: a fresh copy bound to the continuation is built and run at once.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.CoroutineScope;

public final class SuccessValueNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest request;
    public final Object value;

    public SuccessValueNotifier(PMediaMCloudPlaylistRequest request, Object value, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.value = value;
    }

    /** The form the Kotlin tasks hand to launchOnMain. */
    public SuccessValueNotifier(PMediaMCloudPlaylistRequest request, Object value) {
        this(request, value, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value parameter of create shadows the field, so this.value is needed to carry the
        // captured value into the copy. Using the parameter would pass the scope that invoke hands
        // to create.
        return new SuccessValueNotifier(request, this.value, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SuccessValueNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Function2 listener = request.hSuccessListener;
        // Without a registered listener the value is dropped, and the block still returns Unit.
        if (listener != null) {
            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_GET_ALL_FAV), value);
        }
        return Unit.INSTANCE;
    }
}
