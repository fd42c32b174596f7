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
 * Coroutine block that passes code 200 and the profile to the success listener.
 */
public final class OkSuccessNotifier extends tmb implements ne4 {
    /**
     * The profile passed in is the one later delivered to the listener.
     */
    public final PMediaMCloudLoginRequest loginRequest;
    public final UserProfileModel profileModel;

    public OkSuccessNotifier(PMediaMCloudLoginRequest loginRequest, UserProfileModel userProfileModel, lu1 continuation) {
        super(2, continuation);
        this.loginRequest = loginRequest;
        this.profileModel = userProfileModel;
    }

    @Override
    public final lu1 create(Object obj, lu1 completion) {
        // create copies the captured references into a new block for each completion.
        OkSuccessNotifier lambda = new OkSuccessNotifier(loginRequest, profileModel, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always starts the body with pic.a as the result.
        return ((OkSuccessNotifier) create((bx1) obj, (lu1) obj2)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xi5.l();
        c5a.n(result);
        ne4 successListener = loginRequest.hSuccessListener;
        // Nothing is reported when hSuccessListener is null, so a caller that never sets it never
        // sees code 200.
        if (successListener != null) {
            successListener.invoke(ue0.f(200), profileModel);
        }
        return pic.a;
    }
}
