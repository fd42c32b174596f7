/*
 * A three-argument function object, holding a login request, that sends a user name and password
 * to the endpoint built by registerUrlAlt. It null-checks the arguments and builds a two-entry
 * form map. It then launches a RegisterUserCall on the repository's scope, with a
 * RegisterMediaMUserCallback that carries the outcome back to the login request.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.RegisterUserCall;

import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterMediaMUser extends Lambda implements Function3 {

    public final PMediaMCloudLoginRequest request;

    public RegisterMediaMUser(PMediaMCloudLoginRequest request) {
        super(3);
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object userNameArg, Object passwordArg) {
        String baseUrl = (String) baseUrlArg;
        String userName = (String) userNameArg;
        String password = (String) passwordArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(password, "password");

        // The keys username and password are the form field names sent; the values are placed
        // exactly as given, with no trimming.
        Map<String, String> params = MapsKt.mapOf(new Pair[]{TuplesKt.to("username", userName), TuplesKt.to("password", password)});
        String url = ApiUrls.registerUrlAlt(baseUrl);
        ContentRepository repository = this.request.getPSMediaManagementCloudApiRepository();
        RegisterMediaMUserCallback callback = new RegisterMediaMUserCallback(this.request);
        // Dereferences the repository so a null one fails before launch.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The call is only launched; invoke returns Unit before the request completes.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RegisterUserCall(repository, url, params, callback, null));
        return Unit.INSTANCE;
    }
}
