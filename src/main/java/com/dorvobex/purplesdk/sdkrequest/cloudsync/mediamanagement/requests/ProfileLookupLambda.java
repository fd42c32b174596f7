/*
 * Deletes a profile, given a base URL and a numeric id. invoke wraps both, the login request and
 * the shared CloudRequestParams in a DeleteProfileHandler, and runs it with state.profileId when
 * that id is set. When the id is null, or when the handler returns null, it launches a
 * DeleteProfileTask on dbScope. invoke returns Unit without waiting for either path.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestParams;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ProfileLookupLambda extends Lambda implements Function2 {

    public static final int DEFAULT_VALUE = 0;

    public final CloudRequestParams state;

    public final PMediaMCloudLoginRequest loginRequest;

    public ProfileLookupLambda(PMediaMCloudLoginRequest loginRequest, CloudRequestParams state) {
        super(2);

        this.state = state;
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object profileId) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // Any Number is accepted and narrowed to long, so Integer 7 becomes 7L; a null throws
        // NullPointerException.
        long profileIdLong = ((Number) profileId).longValue();

        String localToken = state.profileId;

        DeleteProfileHandler localTokenFilled = new DeleteProfileHandler(loginRequest, (String) baseUrl, state, profileIdLong);

        Intrinsics.checkNotNullParameter(localTokenFilled, "function");

        Unit result = null;
        if (localToken != null) {
            result = (Unit) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the change is handled through the local database.
        if (result == null) {

            // The launch on dbScope is not awaited.
            BuildersKt.launch(loginRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteProfileTask(loginRequest, state, profileIdLong, "", null));

        }

        return Unit.INSTANCE;
    }
}
