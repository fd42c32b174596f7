/*
 * Single-argument callback that renames a profile in the cloud once a profile id is supplied. The
 * id argument and the captured new name form a two-entry map sent as parameters, while the URL is
 * built from the captured profileId. The call runs on the repository's scope. The response
 * callback receives the login request, the name, the params and the captured timestamp for use
 * when the response arrives.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import kotlin.jvm.functions.Function1;
import io.vod.neun.ProfileParams;
import io.vod.neun.RenameProfileCall;

import java.util.Map;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RenameProfileInvoker extends Lambda implements Function1 {
    public final String profileName;
    public final PMediaMCloudLoginRequest loginRequest;
    public final String profileId;
    public final ProfileParams profileParams;
    public final long timestamp;

    public RenameProfileInvoker(long timestamp, PMediaMCloudLoginRequest loginRequest, ProfileParams profileParams, String profileName, String profileId) {
        super(1);
        this.profileName = profileName;
        this.loginRequest = loginRequest;
        this.profileId = profileId;
        this.profileParams = profileParams;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object idArg) {
        Pair[] pairs = new Pair[2];
        String id = (String) idArg;
        Intrinsics.checkNotNullParameter(id, "profileId");
        // The body's profile_id comes from the argument, while the URL uses this.profileId;
        // callers that pass differing ids send both.
        pairs[0] = TuplesKt.to("profile_id", id);
        pairs[1] = TuplesKt.to("profile_name", profileName);
        Map map = MapsKt.mapOf(pairs);
        ContentRepository contentRepository = loginRequest.getPSMediaManagementCloudApiRepository();
        String url = ApiUrls.renameProfileUrl(this.profileId);
        RenameProfileMediaMUserCallback callback = new RenameProfileMediaMUserCallback(loginRequest,
                profileName, profileParams, timestamp);
        // Throws NullPointerException if no repository is available, so nothing is launched.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(map, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameProfileCall(contentRepository, url, map, callback, null));
        return Unit.INSTANCE;
    }
}
