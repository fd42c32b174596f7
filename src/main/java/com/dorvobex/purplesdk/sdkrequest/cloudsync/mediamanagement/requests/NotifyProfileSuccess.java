/*
 * Coroutine body that delivers one UserProfileModel to the login request's success listener with
 * the literal code 12. As with the other notifiers in this package, invoke goes through create to
 * get a fresh instance that holds the same request and profile for the given continuation.
 * invokeSuspend then runs the body in a single pass with no suspension.
 */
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

public final class NotifyProfileSuccess extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PMediaMCloudLoginRequest request;
    public final UserProfileModel profile;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyProfileSuccess(PMediaMCloudLoginRequest request, UserProfileModel profile) {
        this(request, profile, null);
    }

    public NotifyProfileSuccess(PMediaMCloudLoginRequest request,
                          UserProfileModel profile, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        // Stored as given, so a null profile reaches the listener as null.
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyProfileSuccess(this.request, this.profile, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyProfileSuccess) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is rethrown here, and the listener is not called.
        ResultKt.throwOnFailure(result);
        Function2 successListener = this.request.hSuccessListener;
        // When the listener is null, the profile is silently dropped.
        if (successListener != null) {
            // Code 12 is also what NotifyProfileListSuccess sends with a profile list, so a
            // listener must check the payload type to tell them apart.
            successListener.invoke(Boxing.boxInt(12), this.profile);
        }
        return Unit.INSTANCE;
    }
}
