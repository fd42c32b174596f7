/*
 * Coroutine block that reads the login request's hSuccessListener when it runs and passes it
 * PSSuccessCode.SUCCESS_OK together with the stored UserProfileModel. create copies the request
 * and the profile into a new block bound to the given completion. invoke runs that copy straight
 * away with Unit.INSTANCE as its start value. The body never suspends, and it does nothing if no
 * listener is set.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that passes code 200 and the profile to the success listener.
 */
public final class OkSuccessNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest loginRequest;
    public final UserProfileModel profileModel;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public OkSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel) {
        this(loginRequest, userProfileModel, null);
    }

    public OkSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel, Continuation continuation) {
        super(2, continuation);
        this.loginRequest = loginRequest;
        this.profileModel = userProfileModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        OkSuccessNotifier lambda = new OkSuccessNotifier(loginRequest, profileModel, completion);
        return lambda;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke always starts the body with Unit.INSTANCE as the result.
        return ((OkSuccessNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, so the listener is skipped in that case.
        ResultKt.throwOnFailure(result);
        Function2 successListener = loginRequest.hSuccessListener;
        // The listener is looked up at run time, so one set after the block was built is still
        // called, and a null one means nothing is sent.
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_OK), profileModel);
        }
        return Unit.INSTANCE;
    }
}
