/*
 * Two-argument callback that takes a base URL and a request timestamp and sends the captured login
 * request down one of two profile paths, chosen by whether the captured builder holds a profile
 * id.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.CloudRequestBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BaseUrlCheckCallback extends Lambda implements Function2 {
    public final CloudRequestBuilder profile;
    public final PMediaMCloudLoginRequest request;

    public BaseUrlCheckCallback(PMediaMCloudLoginRequest request, CloudRequestBuilder profile) {
        super(2);
        this.profile = profile;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object requestTimestampArg) {
        String baseUrl = (String) baseUrlArg;
        // Any boxed Number is accepted, so Integer 5 and Long 5L both give 5L.
        long requestTimestamp = ((Number) requestTimestampArg).longValue();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        String profileId = profile.profileId;
        AccessProfileLambda accessProfileLambda = new AccessProfileLambda(request,
                baseUrl, profile, requestTimestamp);
        Intrinsics.checkNotNullParameter(accessProfileLambda, "function");
        // With a profile id, the AccessProfileLambda runs directly. A null id, or a null result
        // from that lambda, makes the launch below run FetchUserProfile on dbScope with a null
        // continuation.
        if ((Unit) (profileId != null ? accessProfileLambda.invoke(profileId) : null) == null) {
            BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new FetchUserProfile(request, requestTimestamp, 
                            null
            ));
        }
        return Unit.INSTANCE;
    }


}
