/*
 * Handles an edit-profile request, given a base URL and an EditProfileReqModel. invoke wraps them,
 * the login request and the shared CloudRequestParams in an EditProfileHandler, and runs it with
 * state.profileId when that id is non-null. When the id is null, or when the handler returns null,
 * it launches an EditProfileTask on the login request's dbScope instead. invoke returns Unit
 * without waiting.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.EditProfileReqModel;

import io.vod.neun.CloudRequestParams;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EditProfileLambda extends Lambda implements Function2 {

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

        Intrinsics.checkNotNullParameter(baseurl, "baseurl");
        Intrinsics.checkNotNullParameter(editProfileRequest, "editProfileRequest");

        String localToken = state.profileId;

        // editProfileRequest must be an EditProfileReqModel, and baseurl must be a String; another
        // type throws ClassCastException before either path runs.
        EditProfileHandler localTokenFilled = new EditProfileHandler((String) baseurl, loginRequest, (EditProfileReqModel) editProfileRequest, state);

        Intrinsics.checkNotNullParameter(localTokenFilled, "function");

        Unit result = null;
        if (localToken != null) {
            // A non-null return from the handler counts as handled and skips the local task.
            result = (Unit) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the change is handled through the local database.
        if (result == null) {

            // EditProfileTask receives the login request and the shared state; the launch on
            // dbScope is not awaited.
            BuildersKt.launch(loginRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditProfileTask(loginRequest, state, null, null));

        }

        return Unit.INSTANCE;
    }
}
