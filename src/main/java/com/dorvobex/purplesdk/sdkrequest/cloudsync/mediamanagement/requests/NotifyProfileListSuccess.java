/*
 * Runs as a one-step coroutine. invoke calls create to get a fresh instance, bound to the given
 * continuation and carrying the same request and profile list, then runs invokeSuspend with Unit.
 * The body rethrows a failed result and then reads hSuccessListener at run time, so a listener set
 * after construction but before the coroutine starts is the one that gets called.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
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
 * Coroutine body that hands the captured profile list to the login request's success listener
 * with code 12.
 */
public final class NotifyProfileListSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest request;
    /**
     * Passed to the listener as given, so a null list reaches it as null.
     */
    public final List profiles;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyProfileListSuccess(PMediaMCloudLoginRequest request, List profiles) {
        this(request, profiles, null);
    }

    public NotifyProfileListSuccess(PMediaMCloudLoginRequest request,
                               List profiles, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.profiles = profiles;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The new instance shares the same list object rather than a copy.
        return new NotifyProfileListSuccess(this.request, this.profiles, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyProfileListSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        Function2 successListener = this.request.hSuccessListener;
        // Without a listener, nothing is sent and no error is raised.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_GET_ALL_PROFILE), this.profiles);
        }
        return Unit.INSTANCE;
    }
}
