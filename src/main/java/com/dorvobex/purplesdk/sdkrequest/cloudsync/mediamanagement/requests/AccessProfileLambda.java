/*
 * Sends an access-profile request for one profile id. invoke puts the pin from the shared
 * CloudRequestParams into a parameter map, gets the content repository from the login request, and
 * builds the URL from baseUrl and the id. It then launches an AccessProfileCall on the
 * repository's apiScope with an AccessProfileMediaMUserCallback tagged with requestId. The launch
 * is not awaited, so results reach the caller only through that callback.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.AccessProfileCall;
import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AccessProfileLambda extends Lambda implements Function1 {

    public final CloudRequestParams state;

    public final PMediaMCloudLoginRequest loginRequest;

    public final String baseUrl;

    public final long requestId;

    public AccessProfileLambda(PMediaMCloudLoginRequest loginRequest, String baseUrl, CloudRequestParams state, long requestId) {
        super(1);

        this.state = state;
        this.loginRequest = loginRequest;
        this.baseUrl = baseUrl;
        this.requestId = requestId;
    }

    @Override
    public Object invoke(final Object profileId) {

        Intrinsics.checkNotNullParameter(profileId, "profileId");

        // The map is mutable and holds only the single "pin" entry, with the pin in its
        // String.valueOf text form.
        Map requestParameters = MapsKt.mutableMapOf(TuplesKt.to("pin", String.valueOf(state.pin)));

        ContentRepository apiInterface = loginRequest.getPSMediaManagementCloudApiRepository();

        // profileId must be a String; any other type throws ClassCastException here, before any
        // coroutine is launched.
        String url = ApiUrls.accessProfileUrl(baseUrl, (String) profileId);

        AccessProfileMediaMUserCallback callback = new AccessProfileMediaMUserCallback(loginRequest, requestId);

        BuildersKt.launch(apiInterface.apiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccessProfileCall(apiInterface, url, requestParameters, callback, null));

        // Returns Unit.INSTANCE before the request's outcome is known.
        return Unit.INSTANCE;
    }

}
