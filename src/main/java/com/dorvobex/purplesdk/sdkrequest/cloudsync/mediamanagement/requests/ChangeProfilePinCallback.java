/*
 * Sends a profile PIN change to the cloud for one profile id. The callback is built with the new
 * PIN, the login request, a request builder, a base URL and a timestamp. Invoking it with a
 * profile id builds the change URL and a form map, then launches a ChangeProfilePinJob on the
 * content repository's own scope. The reply goes to a ChangeProfilePinMediaMUserCallback that
 * carries the same PIN, builder and timestamp.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ChangeProfilePinJob;
import io.vod.neun.CloudRequestBuilder;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChangeProfilePinCallback extends Lambda implements Function1 {
    public final String newPin;
    public final PMediaMCloudLoginRequest request;
    public final String baseUrl;
    public final CloudRequestBuilder profile;
    public final long requestTimestamp;

    /** ChangePinLambda's form: its values are the same object under the name CloudRequestParams. */
    public ChangeProfilePinCallback(long timestamp, PMediaMCloudLoginRequest request, CloudRequestParams profile, String newPin, String url) {
        // The cast throws ClassCastException if the given object is not also a
        // CloudRequestBuilder.
        this(timestamp, request, (CloudRequestBuilder) profile, newPin, url);
    }

    public ChangeProfilePinCallback(long timestamp, PMediaMCloudLoginRequest request,
                             CloudRequestBuilder profile, String newPin,
                             String url) {
        super(1);
        this.newPin = newPin;
        this.request = request;
        baseUrl = url;
        this.profile = profile;
        requestTimestamp = timestamp;
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // Single-entry map, for example {new_pin=1234} when newPin is "1234".
        Map params = MapsKt.mapOf(TuplesKt.to("new_pin", this.newPin));
        ContentRepository contentRepository = this.request.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.changeProfilePinUrl(baseUrl, profileId);
        ChangeProfilePinMediaMUserCallback callback = new ChangeProfilePinMediaMUserCallback(this.request,
                newPin, this.profile, requestTimestamp);
        // Calling getClass makes a null repository fail here with NullPointerException, before
        // anything is launched.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(newPin, "newPin");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The job runs on the repository's scope, not on the request's dbScope. The returned Job
        // is not kept, so the call cannot be cancelled from here.
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeProfilePinJob( contentRepository,url,params,callback,null));
        return Unit.INSTANCE;
    }
}
