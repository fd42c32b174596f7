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
 * Takes a base URL, a profile name and a timestamp. When the params hold a profile id the
 * resolver renames the profile in the cloud; otherwise a database job renames the stored row.
 */
public final class CreateProfileHandler extends Lambda implements Function3
{
    public static final int DEFAULT_VALUE = 0;
    public final CloudRequestParams params;
    public final PMediaMCloudLoginRequest loginRequest;

    public CreateProfileHandler(PMediaMCloudLoginRequest loginRequest, CloudRequestParams params) {
        super(3);
        this.params = params;
        this.loginRequest = loginRequest;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object profileNameArg, Object timestampArg) {
        final String baseUrl = (String) baseUrlArg;
        final String profileNameStr = (String) profileNameArg;
        // The timestamp arrives boxed, so any Number is accepted and narrowed to a long; for
        // example, 1.5 becomes 1.
        final long timestamp = ((Number) timestampArg).longValue();
        
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(profileNameStr, "profileName");

        String profileId = params.profileId;
        Unit result;

        final ProfileCacheLookup resolver = new ProfileCacheLookup(timestamp, this.loginRequest, params, profileNameStr, baseUrl);
        Intrinsics.checkNotNullParameter(resolver, "function");
        // The resolver runs only for a non-null profile id, and the database job receives the same
        // timestamp.
        result = (profileId != null) ? (Unit) resolver.invoke(profileId) : null;

        // Without a profile id the database task runs instead
        if (result == null) {
            BuildersKt.launch(this.loginRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateProfileJob(this.loginRequest, profileNameStr, this.params, timestamp, "", null));
        }
        return Unit.INSTANCE;
    }
}
