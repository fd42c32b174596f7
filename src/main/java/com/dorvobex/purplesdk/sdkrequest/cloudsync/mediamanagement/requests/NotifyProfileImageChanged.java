/*
 * Coroutine body that decodes the captured payload with ResponseDecoder and passes the text to the
 * login request's success listener under the profile-image success code. If the payload or its
 * decoded form is null, the listener gets an empty string instead. Exceptions are caught and sent
 * to the error listener as a PSCloudError with code 26.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.ResponseDecoder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Decodes the profile-image reply and reports it to hSuccessListener with 18.
 */
public final class NotifyProfileImageChanged extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final PMediaMCloudLoginRequest loginRequest;
    public final String payload;

    public NotifyProfileImageChanged(String payload, PMediaMCloudLoginRequest loginRequest, Continuation completion) {
        super(2, completion);
        this.payload = payload;
        this.loginRequest = loginRequest;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new NotifyProfileImageChanged(this.payload, this.loginRequest, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // Each invoke builds a fresh instance through create and runs its body at once; nothing in
        // it suspends, so Unit comes straight back.
        return ((NotifyProfileImageChanged) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result passed in is rethrown here, outside the try, so it never reaches the
        // error listener.
        ResultKt.throwOnFailure(result);
        try {

            String decrypted = this.payload;
            // Stays null unless decoded text reached a listener; the fallback below keys on it.
            Unit done = null;

            // A null payload skips decoding and goes straight to the empty result.
            if (decrypted != null) {

                // A decoding exception skips both listener calls and goes to the catch block.
                decrypted = ResponseDecoder.decode(this.payload);

                if (decrypted != null) {
                    String response = decrypted;
                    Function2 successListener = loginRequest.hSuccessListener;
                    if (successListener != null) {
                        successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_IMAGE), response);
                        // Marking done keeps the fallback from calling the listener a second time
                        // with "".
                        done = Unit.INSTANCE;
                    }

                }
            }

            // Reports an empty result when nothing could be decoded.
            if (done == null) {

                Function2 successListener = loginRequest.hSuccessListener;
                if (successListener != null) {
                    successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_IMAGE), "");
                    Unit unit = Unit.INSTANCE;
                }
            }

        } catch (Exception e) {
            Function1 errorListener = loginRequest.hErrorListener;

            if (errorListener != null) {
                // A null localized message becomes both the cause's message and the error text.
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
            }
        }

        // With no error listener, a caught exception is dropped and the coroutine still completes
        // normally.
        return Unit.INSTANCE;
    }

}
