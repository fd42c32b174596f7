/*
 * Logs a user into the media-management cloud with a generated username and password. invoke
 * builds a username/password parameter map, records both credentials in the shared
 * PurpleMediaLoginStore, and builds the alternate login URL from the base URL. It then launches a
 * LoginCall on the repository's apiScope with a LoginMediaMUserCallback for the login request. The
 * store is written before the request is sent, so it holds these credentials whether or not the
 * login succeeds.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PurpleMediaDataLoginCModel;

import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.LoginCall;
import io.vod.neun.PurpleMediaLoginStore;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginLambda extends Lambda implements Function3 {

    public final PMediaMCloudLoginRequest loginRequest;

    public LoginLambda(PMediaMCloudLoginRequest loginRequest) {
        super(3);
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object generatedUsername, final Object generatedPassword) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(generatedUsername, "userName");
        Intrinsics.checkNotNullParameter(generatedPassword, "password");

        // mapOf gives a read-only map with exactly the keys username and password.
        Map params = MapsKt.mapOf(TuplesKt.to("username", generatedUsername), TuplesKt.to("password", generatedPassword));

        // Both credentials must be Strings; another type throws ClassCastException here, after the
        // map is built but before any request is sent.
        PurpleMediaLoginStore.INSTANCE.setLoginModel(new PurpleMediaDataLoginCModel((String) generatedUsername, (String) generatedPassword));

        String url = ApiUrls.loginUrlAlt((String) baseUrl);

        ContentRepository apiInterface = loginRequest.getPSMediaManagementCloudApiRepository();

        LoginMediaMUserCallback callback = new LoginMediaMUserCallback(loginRequest);

        BuildersKt.launch(apiInterface.apiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginCall(apiInterface, url, params, callback, null));

        return Unit.INSTANCE;
    }

}
