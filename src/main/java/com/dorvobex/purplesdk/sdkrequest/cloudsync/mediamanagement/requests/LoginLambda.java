package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PurpleMediaDataLoginCModel;

import io.vod.neun.ApiUrlsKt;
import io.vod.neun.ContentRepository;
import io.vod.neun.LoginCall;
import io.vod.neun.PurpleMediaLoginStore;
import io.vod.neun.o06;
import io.vod.neun.ok6;
import io.vod.neun.pic;
import io.vod.neun.qe4;
import io.vod.neun.ti5;
import io.vod.neun.u8c;
import io.vod.neun.xi0;

import java.util.Map;

/**
 * Logs in with a username and password, sent as the form parameters "username" and "password".
 */
public final class LoginLambda extends o06 implements qe4 {

    public final PMediaMCloudLoginRequest loginRequest;

    public LoginLambda(PMediaMCloudLoginRequest loginRequest) {
        super(3);
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object generatedUsername, final Object generatedPassword) {

        ti5.p(baseUrl, "baseUrl");
        ti5.p(generatedUsername, "userName");
        ti5.p(generatedPassword, "password");

        Map params = ok6.W(u8c.a("username", generatedUsername), u8c.a("password", generatedPassword));

        // The credentials are stored before the request is sent, so they stay stored even if the
        // login then fails.
        PurpleMediaLoginStore.INSTANCE.setLoginModel(new PurpleMediaDataLoginCModel((String) generatedUsername, (String) generatedPassword));

        String url = ApiUrlsKt.loginUrlAlt((String) baseUrl);

        ContentRepository apiInterface = loginRequest.getPSMediaManagementCloudApiRepository();

        // The callback gets loginRequest to report the outcome.
        PMediaMCloudLoginRequest$loginMediaMUser$1$1 callback = new PMediaMCloudLoginRequest$loginMediaMUser$1$1(loginRequest);

        xi0.e(apiInterface.apiScope, null, null, new LoginCall(apiInterface, url, params, callback, null), 3, null);

        return pic.a;
    }

}
