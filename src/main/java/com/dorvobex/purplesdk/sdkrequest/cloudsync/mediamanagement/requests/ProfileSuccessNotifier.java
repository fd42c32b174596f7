/*
 * Coroutine block that, when run, passes PSSuccessCode.SUCCESS_CREATE_PROFILE and the stored
 * UserProfileModel to the login request's hSuccessListener. create builds a copy holding the same
 * request and profile for a new completion. invoke starts that copy immediately with
 * Unit.INSTANCE. Nothing in the body suspends, and a missing listener means no call is made.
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
 * Coroutine block that passes code 12 and the profile to the success listener.
 */
public final class ProfileSuccessNotifier extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest loginRequest;
    public final UserProfileModel profileModel;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public ProfileSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel) {
        this(loginRequest, userProfileModel, null);
    }

    public ProfileSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel, Continuation continuation) {
        super(2, continuation);
        this.loginRequest = loginRequest;
        this.profileModel = userProfileModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ProfileSuccessNotifier lambda = new ProfileSuccessNotifier(loginRequest, profileModel, completion);
        return lambda;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // invoke always runs the body with Unit.INSTANCE as the starting result.
        return ((ProfileSuccessNotifier) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure carried in the resume result is thrown here, before the listener is reached.
        ResultKt.throwOnFailure(result);
        // The field is read when the block runs rather than when it is created, so the listener
        // current at that moment is the one used.
        Function2 successListener = loginRequest.hSuccessListener;
        if (successListener != null) {
            successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CREATE_PROFILE), profileModel);
        }
        return Unit.INSTANCE;
    }
}
