/*
 * A coroutine body, held by the login request, that reports a profile deletion reply. create
 * copies the reply and the request into a fresh instance for the given continuation, and invoke
 * runs that copy. A failure while decoding or notifying becomes a PSCloudError for the error
 * listener.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import io.vod.neun.TokenDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that decodes the profile-delete reply and passes the result to the success listener
 * with status 17.
 */
public final class NotifyProfileDeleted extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final String response;

    public final PMediaMCloudLoginRequest request;

    public NotifyProfileDeleted(String response, PMediaMCloudLoginRequest request, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyProfileDeleted(this.response, this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((NotifyProfileDeleted) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any listener is called.
        ResultKt.throwOnFailure(result);
        try {
            String decodedToken = null;
            // A null reply skips decoding and leads to the empty-string branch.
            if (response != null) {
                decodedToken = TokenDecoder.decode(response);
            }
            if (decodedToken != null) {
                Function2 listener = this.request.hSuccessListener;
                if (listener != null) {
                    listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_DELETE_PROFILE), decodedToken);
                }
            } else {
                // Reached when the reply is null or decodes to null; the listener then gets an
                // empty string.
                Function2 emptyListener = this.request.hSuccessListener;
                if (emptyListener != null) {
                    emptyListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_DELETE_PROFILE), "");
                }
            }
        } catch (Exception e) {
            // Catches exceptions thrown by the decoder or by the success listener itself; an
            // exception from the error listener is not caught.
            Function1 errorListener = this.request.hErrorListener;
            if (errorListener != null) {
                // The wrapped Throwable and the error message both come from getLocalizedMessage,
                // which may be null.
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
            }
        }
        return Unit.INSTANCE;
    }
}
