package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.CloudRequestHandler;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lambda (baseUrl, id, newImage) that changes the profile image in the cloud, or only locally
 * when no profile id is known.
 */
public final class ChangeProfileImageAction extends Lambda implements Function3 {
    /**
     * FLAGS is not read anywhere in this class.
     */
    public static final int FLAGS = 0;
    public final PMediaMCloudLoginRequest loginRequest;
    public final CloudRequestHandler params;

    public ChangeProfileImageAction(PMediaMCloudLoginRequest loginRequest, CloudRequestHandler params) {
        super(3);
        this.params = params;
        this.loginRequest = loginRequest;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object uIdArg, Object newImageArg) {
        String baseUrl = (String) baseUrlArg;
        // Any Number is accepted and turned into a long; any other type throws ClassCastException.
        long uId = ((Number) uIdArg).longValue();
        String newImage = (String) newImageArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(newImage, "newImage");
        String profileId = params.profileId;
        // The cloud action is built even when no profile id is known; in that case it is never
        // invoked.
        UpdateProfileImageAction imageAction = new UpdateProfileImageAction(uId, loginRequest, params, newImage, baseUrl);
        Intrinsics.checkNotNullParameter(imageAction, "function");
        // A known id runs the cloud update, which returns Unit.INSTANCE. A null id gives null here.
        Unit invokeResult = (Unit) (profileId != null ? imageAction.invoke(profileId) : null);
        // The local update runs only when the cloud path did not run. It receives "" in the place
        // where the cloud path would have a profile id.
        if (invokeResult == null) {
            BuildersKt.launch(loginRequest.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateProfileImageLocalAction(loginRequest, newImage, params, uId, "", null));
        }
        return Unit.INSTANCE;
    }
}
