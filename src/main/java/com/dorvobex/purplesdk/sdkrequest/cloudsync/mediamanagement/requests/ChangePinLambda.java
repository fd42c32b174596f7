/*
 * Changes the pin of a profile, given a base URL, a numeric profile id and a new pin. invoke packs
 * these, the shared CloudRequestParams and the login request into a ChangeProfilePinCallback. The
 * local-database task is launched on dbScope when state.profileId is null or when that callback
 * returns null. In every case invoke returns Unit at once and does not wait for either path.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Changes a profile pin: tries ChangeProfilePinCallback with state.profileId first, else queues
 * ChangeProfilePinLocalTask on loginRequest.dbScope.
 */
public final class ChangePinLambda extends Lambda implements Function3 {

    public static final int DEFAULT_VALUE = 0;

    public final CloudRequestParams state;

    public final PMediaMCloudLoginRequest loginRequest;

    public ChangePinLambda(PMediaMCloudLoginRequest loginRequest, CloudRequestParams state) {
        super(3);

        this.state = state;
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object profileId, final Object newPin) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // profileId may be any Number and is narrowed with longValue, so an Integer 42 becomes
        // 42L; a null here throws NullPointerException because it is not checked first.
        long profileIdLong = ((Number) profileId).longValue();
        Intrinsics.checkNotNullParameter(newPin, "newPin");

        String localToken = state.profileId;

        ChangeProfilePinCallback localTokenFilled = new ChangeProfilePinCallback(profileIdLong, loginRequest, state, (String) newPin, (String) baseUrl);

        Intrinsics.checkNotNullParameter(localTokenFilled, "function");

        Unit result = null;
        if (localToken != null) {
            // The callback receives state.profileId as its argument. A non-null return marks the
            // remote path as taken and skips the local task below.
            result = (Unit) localTokenFilled.invoke(localToken);
        }

        // Without a profile id the change is handled through the local database.
        if (result == null) {

            BuildersKt.launch(loginRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangeProfilePinLocalTask(loginRequest, (String) newPin, state, profileIdLong, "", null));

        }

        return Unit.INSTANCE;
    }
}
