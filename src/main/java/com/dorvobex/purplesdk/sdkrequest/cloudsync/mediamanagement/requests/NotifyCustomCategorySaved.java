/*
 * Coroutine body that reports a saved category to the playlist request's success listener with
 * status 200 and a fixed confirmation text. It runs once per launch: invoke builds a fresh copy
 * through create and starts it with Unit, and the body never suspends.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

public final class NotifyCustomCategorySaved extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public NotifyCustomCategorySaved(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyCustomCategorySaved(playlistRequest, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyCustomCategorySaved) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failed result before the listener is looked at.
        ResultKt.throwOnFailure(result);
        Function2 successListener = playlistRequest.hSuccessListener;
        // With no listener the save goes unreported, and nothing is thrown.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), "Category created successfully");
        }
        return Unit.INSTANCE;
    }
}
