/*
 * Deletes one profile in the cloud. The handler holds the login request, a URL template, the
 * request params and a timestamp. invoke receives the profile id, builds that profile's delete URL
 * from the template, and launches a DeleteProfileCall on the repository scope without a request
 * body. A DeleteProfileMediaMUserCallback built from the same login request, params and timestamp
 * receives the result, so the timestamp passes through unchanged.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteProfileCall;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteProfileHandler extends Lambda implements Function1
{
    public final PMediaMCloudLoginRequest loginRequest;
    public final String urlTemplate;
    public final CloudRequestParams callback;
    public final long timestamp;

    public DeleteProfileHandler(final PMediaMCloudLoginRequest loginRequest, final String urlTemplate, final CloudRequestParams callback, final long timestamp) {
        super(1);
        this.loginRequest = loginRequest;
        this.urlTemplate = urlTemplate;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(final Object profileIdArg) {
        final String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        final ContentRepository repository = this.loginRequest.getPSMediaManagementCloudApiRepository();
        // The profile id is part of the URL, so each call targets exactly one profile.
        final String url = ApiUrls.deleteProfileUrl(this.urlTemplate, profileId);
        final DeleteProfileMediaMUserCallback callback = new DeleteProfileMediaMUserCallback(this.loginRequest, this.callback, this.timestamp);
        // A null repository throws NullPointerException here, before the coroutine is launched.
        repository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // invoke returns Unit without waiting for the delete to finish.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteProfileCall(repository, url, callback, null));
        return Unit.INSTANCE;
    }
}
