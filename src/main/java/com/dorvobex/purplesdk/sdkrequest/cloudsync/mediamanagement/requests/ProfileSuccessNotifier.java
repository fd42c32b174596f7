package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.entity_models.UserProfileModel;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.ue0;
import io.vod.neun.xi5;

/**
 * Coroutine block that passes code 12 and the profile to the success listener.
 */
public final class ProfileSuccessNotifier extends tmb implements ne4 {
    /**
     * The profile is captured when the block is built, and create passes it on unchanged.
     */
    public final PMediaMCloudLoginRequest loginRequest;
    public final UserProfileModel profileModel;

    public ProfileSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel, lu1 continuation) {
        super(2, continuation);
        this.loginRequest = loginRequest;
        this.profileModel = userProfileModel;
    }

    @Override
    public final lu1 create(Object obj, lu1 completion) {
        // Each create makes a new block bound to the given completion. The captured request and
        // profile are shared, not copied.
        ProfileSuccessNotifier lambda = new ProfileSuccessNotifier(loginRequest, profileModel, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always runs the body with pic.a as the starting result.
        return ((ProfileSuccessNotifier) create((bx1) obj, (lu1) obj2)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xi5.l();
        c5a.n(result);
        ne4 successListener = loginRequest.hSuccessListener;
        // If no success listener is set, the profile is dropped and nothing is reported.
        if (successListener != null) {
            successListener.invoke(ue0.f(12), profileModel);
        }
        return pic.a;
    }
}
