package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.ContentRepository;
import io.vod.neun.GetProfileByIdTask;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lambda (baseUrl, profileId) that requests a MediaM user profile by its id from the cloud.
 */
public final class GetProfileByIdAction extends Lambda implements Function2 {

    public final PMediaMCloudLoginRequest loginRequest;

    public GetProfileByIdAction(PMediaMCloudLoginRequest loginRequest) {
        super(2);
        this.loginRequest = loginRequest;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object profileIdArg) {
        String baseUrl = (String) baseUrlArg;
        String profileId = (String) profileIdArg;
        // Both arguments are checked before the callback or URL is built.
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // A new callback is made on every call and bound to this login request, so each call's
        // result goes back to the same request object.
        GetProfileByProfileIdMediaMUserCallback callback =
                new GetProfileByProfileIdMediaMUserCallback(loginRequest);

        ContentRepository repository = loginRequest.getPSMediaManagementCloudApiRepository();
        // The profile id becomes part of the URL; there is no request body.
        String profileByIdUrl = ApiUrls.profileByIdUrl(baseUrl, profileId);
        repository.getClass();
        Intrinsics.checkNotNullParameter(profileByIdUrl, "url");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The task is handed to the repository's own scope, so invoke returns Unit.INSTANCE at once and
        // the profile only reaches the callback later.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetProfileByIdTask(repository, profileByIdUrl, callback, null));
        return Unit.INSTANCE;
    }
}
