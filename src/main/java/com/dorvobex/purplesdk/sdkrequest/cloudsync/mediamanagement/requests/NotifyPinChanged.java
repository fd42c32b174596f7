/*
 * Reports a profile PIN change to the login request's listeners as a coroutine block.
 * invokeSuspend decodes the payload with PayloadDecoder and passes the decoded text to the success
 * listener under SUCCESS_CHANGE_PROFILE_PIN. If the payload or the decoded text is null, it takes
 * a second path that reports under the same code.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import io.vod.neun.PayloadDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Decodes the PIN-change reply and reports it under code 17, falling back to an empty string and
 * reporting exceptions as error 26.
 */
public final class NotifyPinChanged extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String payload;
    public final PMediaMCloudLoginRequest request;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyPinChanged(String payload, PMediaMCloudLoginRequest request) {
        this(payload, request, null);
    }

    public NotifyPinChanged(String payload, PMediaMCloudLoginRequest request, Continuation continuation) {
        super(2, continuation);
        this.payload = payload;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyPinChanged(payload, request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((NotifyPinChanged) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed start result is rethrown before the try block, so it never reaches the error
        // listener.
        ResultKt.throwOnFailure(result);
        // Breaking out of this labelled block is how the decoded-value path skips the empty-string
        // report that follows it.
        delivered: {
            try {
                String payload = this.payload;
                if (payload != null) {
                    String decoded = PayloadDecoder.decode(payload);
                    if (decoded != null) {
                        Function2 listener = request.hSuccessListener;
                        Unit listenerCalled;
                        if (listener != null) {
                            listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_PIN), decoded);
                            listenerCalled = Unit.INSTANCE;
                        } else {
                            // With no success listener, listenerCalled stays null and control
                            // falls through to the fallback. The fallback also finds no listener,
                            // so nothing is reported.
                            listenerCalled = null;
                        }
                        if (listenerCalled != null) {
                            break delivered;
                        }
                    }
                }
                // nothing decoded or no listener took it: report an empty payload
                Function2 listener = request.hSuccessListener;
                if (listener != null) {
                    listener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_PIN), "");
                }
            } catch (Exception e) {
                Function1 errorListener = request.hErrorListener;
                if (errorListener != null) {
                    // getLocalizedMessage can be null, in which case both the Throwable and the
                    // PSCloudError carry a null message.
                    errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
