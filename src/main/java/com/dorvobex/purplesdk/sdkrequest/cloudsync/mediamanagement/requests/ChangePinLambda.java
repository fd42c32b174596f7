package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestParams;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.qe4;
import io.vod.neun.ti5;
import io.vod.neun.xi0;

/**
 * Changes a profile pin: tries ChangeProfilePinCallback with state.profileId first, else queues
 * DeleteLocalEntryTask on loginRequest.dbScope.
 */
public final class ChangePinLambda extends o06 implements qe4 {

    public static final int DEFAULT_VALUE = 0;

    public final CloudRequestParams state;

    public final PMediaMCloudLoginRequest loginRequest;

    public ChangePinLambda(PMediaMCloudLoginRequest loginRequest, CloudRequestParams state) {
        super(3);

        this.state = state;
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object profileId, final Object newPin) {

        ti5.p(baseUrl, "baseUrl");
        // A non-Number profileId throws ClassCastException, a null one NullPointerException.
        long profileIdLong = ((Number) profileId).longValue();
        ti5.p(newPin, "newPin");

        String localToken = state.profileId;

        ChangeProfilePinCallback localTokenFilled = new ChangeProfilePinCallback(profileIdLong, loginRequest, state, (String) newPin, (String) baseUrl);

        ti5.p(localTokenFilled, "function");

        pic result = null;
        if (localToken != null) {
            result = (pic) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the change is handled through the local database.
        if (result == null) {

            xi0.e(loginRequest.dbScope, null, null, new DeleteLocalEntryTask(loginRequest, (String) newPin, state, profileIdLong, "", null), 3, null);

        }

        return pic.a;
    }
}
