/*
 * Coroutine body that reports a profile rename to the login request's listeners. The captured
 * encoded data is decoded with DataDecoder and sent to the success listener with
 * SUCCESS_RENAME_PROFILE. When the data is null or decodes to null, the same code goes out with an
 * empty string. It follows the same steps as NotifyParentalPinChanged and differs only in the
 * success code. Like the other notifiers here, it is started through create and finishes in a
 * single invokeSuspend pass.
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

public final class NotifyProfileRenamed extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String encodedData;
    public final PMediaMCloudLoginRequest request;

    public NotifyProfileRenamed(String encodedData, PMediaMCloudLoginRequest request,
                           Continuation continuation) {
        super(2, continuation);
        this.encodedData = encodedData;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NotifyProfileRenamed(this.encodedData, this.request, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((NotifyProfileRenamed) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This sits before the try, so a failed incoming result is rethrown rather than turned
        // into a code 26 error.
        ResultKt.throwOnFailure(result);
        // Exceptions from decoding or from the listener are caught below and reported as a code 26
        // error, the same code NotifyParentalPinChanged uses.
        try {
            if (encodedData != null) {
                String decoded = DataDecoder.decode(encodedData);
                if (decoded != null) {
                    Function2 successListener = this.request.hSuccessListener;
                    // A decoded value with no listener falls through to the fallback below, which
                    // also skips the call, so nothing is sent.
                    if (successListener != null) {
                        successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_RENAME_PROFILE), decoded);
                        return Unit.INSTANCE;
                    }
                }
            }
            // Missing or undecodable data is reported as an empty result
            Function2 successListener = this.request.hSuccessListener;
            if (successListener != null) {
                successListener.invoke(Boxing.boxInt(PSSuccessCode.SUCCESS_RENAME_PROFILE), "");
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            Function1 errorListener = this.request.hErrorListener;
            if (errorListener != null) {
                // A null localized message leaves both the Throwable message and the error text
                // null.
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
    }
}
