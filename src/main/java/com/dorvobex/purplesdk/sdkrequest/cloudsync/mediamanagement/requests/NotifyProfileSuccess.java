package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;

/**
 * Coroutine body that delivers the captured UserProfileModel to the login request's success
 * listener.
 */
public final class NotifyProfileSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest this$0;
    public final UserProfileModel $profile;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyProfileSuccess(PMediaMCloudLoginRequest a, UserProfileModel b) {
        this(a, b, null);
    }

    public NotifyProfileSuccess(PMediaMCloudLoginRequest request,
                          UserProfileModel profile, Continuation continuation) {
        super(2, continuation);
        this$0 = request;
        $profile = profile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured request and profile into a new instance bound to the given
        // continuation.
        return new NotifyProfileSuccess(this$0, $profile, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((NotifyProfileSuccess) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        Function2 successListener = this$0.hSuccessListener;
        if (successListener != null) {
            // Code 12 is also what NotifyCategoryListSuccess sends with a category list, so a
            // listener must check the payload type to tell them apart.
            successListener.invoke(Boxing.boxInt(12), $profile);
        }
        return Unit.INSTANCE;
    }
}
