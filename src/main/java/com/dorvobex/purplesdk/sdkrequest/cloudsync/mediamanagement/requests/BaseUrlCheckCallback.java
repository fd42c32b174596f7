package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.CloudRequestBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument callback that takes the base URL and request timestamp for the captured profile.
 */
public final class BaseUrlCheckCallback extends Lambda implements Function2 {
    public static final int $defaultValue = 0;
    public final CloudRequestBuilder $profile;
    public final PMediaMCloudLoginRequest this$0;

    public BaseUrlCheckCallback(PMediaMCloudLoginRequest request, CloudRequestBuilder profile) {
        super(2);
        $profile = profile;
        this$0 = request;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        String baseUrl = (String) o;
        // The timestamp may arrive as any boxed Number and is narrowed to long.
        long requestTimestamp = ((Number) o2).longValue();
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        CloudRequestBuilder $this$notNull = $profile;
        String url = $this$notNull.profileId;
        AccessProfileLambda accessProfileLambda = new AccessProfileLambda(this$0,
                baseUrl, $this$notNull, requestTimestamp);
        Intrinsics.checkNotNullParameter(accessProfileLambda, "function");
        // A profile with an id goes through AccessProfileLambda. A null id, or a null result from
        // it, starts FetchUserProfile on dbScope with the same timestamp.
        if ((Unit) (url != null ? accessProfileLambda.invoke(url) : null) == null) {
            PMediaMCloudLoginRequest request = this$0;
            CoroutineBuilders.launch(request.dbScope,null,null,
                    new FetchUserProfile(request, requestTimestamp, 
                            null
            ),3,null);
        }
        return Unit.INSTANCE;
    }


}
