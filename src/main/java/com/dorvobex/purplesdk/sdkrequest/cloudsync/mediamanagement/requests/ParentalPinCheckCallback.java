/*
 * Three-argument callback that takes a base URL, a request timestamp and a new parental PIN for
 * the captured login request and builder. It picks one of two routes by the builder's profile id:
 * a ChangeProfileParentalPinHandler built from all five values, or a ChangeProfileParentalPinTask
 * launched on the request's dbScope.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.CloudRequestBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ParentalPinCheckCallback extends Lambda implements Function3 {
    public final CloudRequestBuilder profile;
    public final PMediaMCloudLoginRequest request;

    public ParentalPinCheckCallback(PMediaMCloudLoginRequest request, CloudRequestBuilder profile) {
        super(3);
        this.profile = profile;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object requestTimestampArg, Object newParentalPinArg) {
        String baseUrl = (String) baseUrlArg;
        // Any boxed Number is accepted, so Integer 7 and Long 7L both yield 7L.
        long requestTimestamp = ((Number) requestTimestampArg).longValue();
        String newParentalPin = (String) newParentalPinArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(newParentalPin, "newParentalPin");
        String profileId = profile.profileId;
        ChangeProfileParentalPinHandler changeProfileParentalPinHandler = new ChangeProfileParentalPinHandler(requestTimestamp,
                request, profile,
                newParentalPin, baseUrl);
        Intrinsics.checkNotNullParameter(changeProfileParentalPinHandler, "function");
        // The task launch runs when the profile id is null or when the handler returns null. The
        // task gets an empty string as its fifth value and a null continuation.
        if ((Unit) (profileId != null ? changeProfileParentalPinHandler.invoke(profileId) : null) == null) {
            BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeProfileParentalPinTask(request,
                    newParentalPin,
                    profile, requestTimestamp, "",null
            ));

        }
        return Unit.INSTANCE;
    }

}
