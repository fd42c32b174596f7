package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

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

/**
 * Coroutine body that decodes the captured data and reports the text to the success listener with
 * code 16.
 */
public final class NotifyDecodedResult16 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $encodedData;
    public final PMediaMCloudLoginRequest this$0;

    public NotifyDecodedResult16(String encodedData, PMediaMCloudLoginRequest request,
                           Continuation continuation) {
        super(2, continuation);
        $encodedData = encodedData;
        this$0 = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyDecodedResult16($encodedData, this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((NotifyDecodedResult16) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Exceptions from decoding or from the listener are caught below and reported as a code 26
        // error, the same code NotifyDecodedResult19 uses.
        try {
            String str = $encodedData;
            // A null input skips decoding, and a null decode result also ends in the empty-string
            // report.
            if (str != null) {
                String decoded = DataDecoder.decode(str);
                if (decoded != null) {
                    Function2 successListener = this$0.hSuccessListener;
                    if (successListener != null) {
                        successListener.invoke(Boxing.boxInt(16), decoded);
                        // This early return keeps the listener from being called a second time
                        // with "".
                        return Unit.INSTANCE;
                    }
                }
            }
            // Missing or undecodable data is reported as an empty result
            Function2 successListener = this$0.hSuccessListener;
            if (successListener != null) {
                successListener.invoke(Boxing.boxInt(16), "");
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // With no error listener, the exception is swallowed and the coroutine completes
            // normally.
            Function1 errorListener = this$0.hErrorListener;
            if (errorListener != null) {
                // The localized message may be null, and it becomes both the cause message and the
                // error text.
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
    }
}
