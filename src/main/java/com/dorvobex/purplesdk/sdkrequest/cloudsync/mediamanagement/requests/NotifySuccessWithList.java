/*
 * A coroutine body that delivers a list to the playlist request's success listener under
 * SUCCESS_OK. The list reference is stored at construction and handed on unchanged by create and
 * invokeSuspend. The listener therefore gets the same list object the launcher supplied.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function2;

public final class NotifySuccessWithList extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudPlaylistRequest request;

    /**
     * Not checked for null anywhere here; the listener receives whatever was given.
     */
    public final List list;

    public NotifySuccessWithList(PMediaMCloudPlaylistRequest request, List list, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.list = list;
    }

    /** As launched from Kotlin (launchOnMain), without the continuation. */
    public NotifySuccessWithList(PMediaMCloudPlaylistRequest request, List list) {
        // A null continuation; the real one arrives through create when the coroutine is launched.
        this(request, list, null);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifySuccessWithList(this.request, this.list, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((NotifySuccessWithList) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure result is rethrown here, so the listener is not called.
        ResultKt.throwOnFailure(result);
        Function2 listener = this.request.hSuccessListener;
        // With no listener set, the list is dropped silently.
        if (listener != null) {
            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), this.list);
        }
        return Unit.INSTANCE;
    }
}
