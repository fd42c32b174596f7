package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

/**
 * Coroutine body that hands the captured category list to the login request's success listener
 * with code 12.
 */
public final class NotifyCategoryListSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest request;
    public final List categories;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyCategoryListSuccess(PMediaMCloudLoginRequest a, List b) {
        this(a, b, null);
    }

    public NotifyCategoryListSuccess(PMediaMCloudLoginRequest request,
                               List categories, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.categories = categories;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyCategoryListSuccess(this.request, this.categories, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invoke builds a fresh instance through create, bound to the given continuation,
        // with the same captured request and list.
        return ((NotifyCategoryListSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Function2 successListener = this.request.hSuccessListener;
        // When no success listener is set, the list is dropped and nothing is reported.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(12), this.categories);
        }
        return Unit.INSTANCE;
    }
}
