/*
 * Coroutine body that reports the outcome of a parental PIN change to the login request's
 * listeners. It decodes the captured encoded data with DataDecoder and passes the decoded text to
 * the success listener with SUCCESS_CHANGE_PROFILE_PARENTAL_PIN. Null input or a null decode
 * result still counts as success but carries an empty string. Any exception inside the try block
 * becomes a PSCloudError with code 26 for the error listener. create rebuilds the instance for
 * each continuation, and invoke runs the body in one step.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.DataDecoder;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.functions.Function1;

public final class NotifyParentalPinChanged extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String encodedData;
    public final PMediaMCloudLoginRequest request;

    /** The block launchOnMain is given (its continuation comes when it is started). */
    public NotifyParentalPinChanged(String encodedData, PMediaMCloudLoginRequest request) {
        this(encodedData, request, null);
    }

    public NotifyParentalPinChanged(String encodedData, PMediaMCloudLoginRequest request,
                           Continuation continuation) {
        super(2, continuation);
        this.encodedData = encodedData;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyParentalPinChanged(this.encodedData, this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyParentalPinChanged) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This rethrow sits outside the try, so a failed incoming result propagates to the caller
        // instead of reaching the error listener.
        ResultKt.throwOnFailure(result);
        try {
            if (encodedData != null) {
                String decoded = DataDecoder.decode(encodedData);
                if (decoded != null) {
                    Function2 successListener = this.request.hSuccessListener;
                    // If decoding succeeds but no success listener is set, control falls through
                    // to the empty-string path, which also finds no listener and does nothing.
                    if (successListener != null) {
                        successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_PARENTAL_PIN), decoded);
                        return Unit.INSTANCE;
                    }
                }
            }
            // Missing or undecodable data is reported as an empty result
            Function2 successListener = this.request.hSuccessListener;
            if (successListener != null) {
                successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_CHANGE_PROFILE_PARENTAL_PIN), "");
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            Function1 errorListener = this.request.hErrorListener;
            if (errorListener != null) {
                // getLocalizedMessage may return null, in which case both the Throwable message
                // and the error text are null.
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
    }
}
