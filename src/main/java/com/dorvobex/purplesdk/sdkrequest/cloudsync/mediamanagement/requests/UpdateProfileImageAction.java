/*
 * Sends a profile image change to the cloud. For a given profile id it builds the
 * change-profile-image URL and a one-entry map holding the new image, then launches a
 * ChangeProfileImageTask on the cloud repository's scope. The reply goes to a
 * ChangeProfileImageMediaMUserCallback, which receives the new image, the params and the local id.
 * invoke returns before the request runs.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.ChangeProfileImageTask;
import io.vod.neun.CloudRequestHandler;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lambda profileId -> { ... } that sends the new profile image to the cloud.
 */
public final class UpdateProfileImageAction extends Lambda implements Function1 {

    /**
     * The local profile id is only handed to the callback and is never put into the URL or the
     * body.
     */
    public final long localId;
    public final PMediaMCloudLoginRequest loginRequest;
    public final String baseUrl;
    public final CloudRequestHandler params;
    public final String newImage;

    public UpdateProfileImageAction(long localId, PMediaMCloudLoginRequest loginRequest, CloudRequestHandler params, String newImage, String baseUrl) {
        super(1);
        this.newImage = newImage;
        this.loginRequest = loginRequest;
        this.baseUrl = baseUrl;
        this.params = params;
        this.localId = localId;
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        ChangeProfileImageMediaMUserCallback callback =
                new ChangeProfileImageMediaMUserCallback(loginRequest, newImage, params, localId);

        // The image string is sent unchanged under new_profile_image, and an empty string is sent
        // too, because only null is rejected.
        Map hashMap = MapsKt.mapOf(TuplesKt.to("new_profile_image", newImage));
        ContentRepository repository = loginRequest.getPSMediaManagementCloudApiRepository();
        String changeProfileImageUrl = ApiUrls.changeProfileImageUrl(baseUrl, profileId);
        // getClass() throws NullPointerException on a null repository before the task is built.
        repository.getClass();
        Intrinsics.checkNotNullParameter(changeProfileImageUrl, "url");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(newImage, "newImage");
        Intrinsics.checkNotNullParameter(hashMap, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeProfileImageTask(repository, changeProfileImageUrl, hashMap, callback, null));
        // Returning Unit.INSTANCE, never null, tells ChangeProfileImageAction that the cloud path
        // was taken, so it does not launch its local-only UpdateProfileImageLocalAction.
        return Unit.INSTANCE;
    }
}
