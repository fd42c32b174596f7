/*
 * Single-argument callback that, given a profile id, sends an edit-profile request to the cloud.
 * The base URL, edit model and profile params are captured at construction. The id passed to
 * invoke is joined with the base URL to form the profile URL, and the call is launched on the
 * repository's own scope. The response callback is built from the login request and params. invoke
 * returns as soon as the coroutine is launched, so the outcome only reaches the caller through
 * that callback.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel;

import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import io.vod.neun.EditProfileCall;
import kotlin.jvm.functions.Function1;
import io.vod.neun.ProfileParams;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EditProfileInvoker extends Lambda implements Function1 {
    public final String baseUrl;
    public final PMediaMCloudLoginRequest loginRequest;
    public final EditProfileReqModel editProfileModel;
    public final ProfileParams profileParams;

    public EditProfileInvoker(String baseUrl, PMediaMCloudLoginRequest loginRequest, EditProfileReqModel editProfileModel, ProfileParams profileParams) {
        super(1);
        this.baseUrl = baseUrl;
        this.loginRequest = loginRequest;
        this.editProfileModel = editProfileModel;
        this.profileParams = profileParams;
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        String url = ApiUrls.profileUrl(baseUrl, profileId);
        ContentRepository contentRepository = loginRequest.getPSMediaManagementCloudApiRepository();
        EditProfileReqModel model = this.editProfileModel;
        EditProfileMediaUserCallback callback = new EditProfileMediaUserCallback(loginRequest,
                profileParams);
        // Throws NullPointerException here if the login request has no repository, before any
        // coroutine is started.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(model, "editProfileReqModel");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditProfileCall(contentRepository, url, model, callback, null));
        return Unit.INSTANCE;
    }
}
