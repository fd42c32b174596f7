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
    public final PMediaMCloudLoginRequest this$0;
    public final List $categories;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyCategoryListSuccess(PMediaMCloudLoginRequest a, List b) {
        this(a, b, null);
    }

    public NotifyCategoryListSuccess(PMediaMCloudLoginRequest request,
                               List categories, Continuation continuation) {
        super(2, continuation);
        this$0 = request;
        $categories = categories;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyCategoryListSuccess(this$0, $categories, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invoke builds a fresh instance through create, bound to the given continuation,
        // with the same captured request and list.
        return ((NotifyCategoryListSuccess) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        Function2 successListener = this$0.hSuccessListener;
        // When no success listener is set, the list is dropped and nothing is reported.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(12), $categories);
        }
        return Unit.INSTANCE;
    }
}
