package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.AccessProfileCall;
import io.vod.neun.ApiUrlsKt;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import io.vod.neun.o06;
import io.vod.neun.ok6;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.u8c;
import io.vod.neun.xd4;
import io.vod.neun.xi0;

import java.util.Map;

/**
 * Asks the cloud to grant access to a profile, sending state.pin as the only form parameter.
 */
public final class AccessProfileLambda extends o06 implements xd4 {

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

        ti5.p(profileId, "profileId");

        // The pin is always sent as text, via String.valueOf.
        Map requestParameters = ok6.j0(u8c.a("pin", String.valueOf(state.pin)));

        ContentRepository apiInterface = loginRequest.getPSMediaManagementCloudApiRepository();

        // The profile id goes into the URL, not the parameters.
        String url = ApiUrlsKt.accessProfileUrl(baseUrl, (String) profileId);

        // requestId is handed on to the callback unchanged.
        PMediaMCloudLoginRequest$accessProfileMediaMUser$1$1$1 callback = new PMediaMCloudLoginRequest$accessProfileMediaMUser$1$1$1(loginRequest, requestId);

        xi0.e(apiInterface.apiScope, null, null, new AccessProfileCall(apiInterface, url, requestParameters, callback, null), 3, null);

        // Returns pic.a before the request's outcome is known.
        return pic.a;
    }

}
