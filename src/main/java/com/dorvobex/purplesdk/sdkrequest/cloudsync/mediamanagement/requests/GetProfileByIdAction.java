package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrlsKt;
import io.vod.neun.ContentRepository;
import io.vod.neun.GetProfileByIdTask;
import io.vod.neun.ne4;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xi0;

/**
 * Lambda (baseUrl, profileId) that requests a MediaM user profile by its id from the cloud.
 */
public final class GetProfileByIdAction extends o06 implements ne4 {

    public final PMediaMCloudLoginRequest loginRequest;

    public GetProfileByIdAction(PMediaMCloudLoginRequest loginRequest) {
        super(2);
        this.loginRequest = loginRequest;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        String baseUrl = (String) object;
        String profileId = (String) object2;
        // Both arguments are checked before the callback or URL is built.
        ti5.p(baseUrl, "baseUrl");
        ti5.p(profileId, "profileId");
        // A new callback is made on every call and bound to this login request, so each call's
        // result goes back to the same request object.
        PMediaMCloudLoginRequest$getProfileByProfileIdMediaMUser$1$1 callback =
                new PMediaMCloudLoginRequest$getProfileByProfileIdMediaMUser$1$1(loginRequest);

        ContentRepository iPurpleMediaMCloudAPIRepository4 = loginRequest.getPSMediaManagementCloudApiRepository();
        // The profile id becomes part of the URL; there is no request body.
        String profileByIdUrl = ApiUrlsKt.profileByIdUrl(baseUrl, profileId);
        iPurpleMediaMCloudAPIRepository4.getClass();
        ti5.p(profileByIdUrl, "url");
        ti5.p(callback, "callback");
        // The task is handed to the repository's own scope, so invoke returns pic.a at once and
        // the profile only reaches the callback later.
        xi0.e(iPurpleMediaMCloudAPIRepository4.scope, null, null, new GetProfileByIdTask(iPurpleMediaMCloudAPIRepository4, profileByIdUrl, callback, null), 3, null);
        return pic.a;
    }
}
