package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel;

import io.vod.neun.CloudRequestParams;
import io.vod.neun.ne4;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xi0;

/**
 * Edits a profile: tries EditProfileHandler with state.profileId first, else queues
 * EditProfileTask on loginRequest.dbScope.
 */
public final class EditProfileLambda extends o06 implements ne4 {

    public static final int DEFAULT_VALUE = 0;

    public final CloudRequestParams state;

    public final PMediaMCloudLoginRequest loginRequest;

    public EditProfileLambda(PMediaMCloudLoginRequest loginRequest, CloudRequestParams state) {
        super(2);

        this.state = state;
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseurl, final Object editProfileRequest) {

        ti5.p(baseurl, "baseurl");
        ti5.p(editProfileRequest, "editProfileRequest");

        String localToken = state.profileId;

        // The casts throw ClassCastException unless baseurl is a String and editProfileRequest an
        // EditProfileReqModel.
        EditProfileHandler localTokenFilled = new EditProfileHandler((String) baseurl, loginRequest, (EditProfileReqModel) editProfileRequest, state);

        ti5.p(localTokenFilled, "function");

        pic result = null;
        if (localToken != null) {
            result = (pic) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the change is handled through the local database.
        if (result == null) {

            xi0.e(loginRequest.dbScope, null, null, new EditProfileTask(loginRequest, state, null, null), 3, null);

        }

        return pic.a;
    }
}
