package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.CloudRequestBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Three-argument callback that takes the base URL, request timestamp and new parental PIN for the
 * captured profile.
 */
public final class ParentalPinCheckCallback extends Lambda implements Function3 {
    public static final int $defaultValue = 0;
    public final CloudRequestBuilder $profile;
    public final PMediaMCloudLoginRequest this$0;

    public ParentalPinCheckCallback(PMediaMCloudLoginRequest request, CloudRequestBuilder profile) {
        super(3);
        $profile = profile;
        this$0 = request;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        String baseUrl = (String) o;
        // The timestamp may arrive as any boxed Number and is narrowed to long.
        long requestTimestamp = ((Number) o2).longValue();
        String newParentalPin = (String) o3;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(newParentalPin, "newParentalPin");
        CloudRequestBuilder $this$notNull = $profile;
        String url = $this$notNull.profileId;
        ChangeProfileParentalPinHandler changeProfileParentalPinHandler = new ChangeProfileParentalPinHandler(requestTimestamp,
                this$0, $this$notNull,
                newParentalPin, baseUrl);
        Intrinsics.checkNotNullParameter(changeProfileParentalPinHandler, "function");
        // If the profile has an id, the handler sends the change for that id. If the id is null,
        // or the handler returns null, a ChangeProfileParentalPinTask runs on dbScope with an
        // empty string argument.
        if ((Unit) (url != null ? changeProfileParentalPinHandler.invoke(url) : null) == null) {
            PMediaMCloudLoginRequest request = this$0;
            CloudRequestBuilder profile = $profile;
            CoroutineBuilders.launch(request.dbScope,null,null,new ChangeProfileParentalPinTask(request,
                    newParentalPin,
                    profile, requestTimestamp, "",null
            ),3,null);

        }
        return Unit.INSTANCE;
    }

}
