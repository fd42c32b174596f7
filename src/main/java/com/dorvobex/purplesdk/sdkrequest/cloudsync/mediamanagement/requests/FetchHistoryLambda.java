/*
 * Fetches all history entries for one profile from the cloud. invoke takes a base URL and a String
 * profile id. When cloud sync is on, it builds the profile's history URL, wraps the playlist
 * request and shared params in a FetchAllHistoryCallback, and launches a FetchHistoryCall on the
 * content repository's apiScope. When sync is off, it only reports that error. No local database
 * is read, and invoke returns before the call completes.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import com.dorvobex.purplesdk.sdkcore.PurpleSDK;

import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestParams;
import io.vod.neun.ContentRepository;
import io.vod.neun.FetchHistoryCall;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FetchHistoryLambda extends Lambda implements Function2 {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public final CloudRequestParams state;

    public FetchHistoryLambda(PMediaMCloudPlaylistRequest playlistRequest, CloudRequestParams state) {
        super(2);
        this.playlistRequest = playlistRequest;
        this.state = state;
    }

    @Override
    public Object invoke(final Object baseUrl, final Object profileId) {

        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(profileId, "profileId");

        // The sync flag is read on each call, so toggling it affects only later invocations.
        boolean status = PurpleSDK.Companion.isCloudSyncOn();

        if (status) {

            PMediaMCloudPlaylistRequest request = this.playlistRequest;

            String profileIdString = (String) profileId;

            ContentRepository apiInterface = request.getPSMediaManagementCloudApiRepository();

            String url = ApiUrls.historyForProfileUrl((String) baseUrl, profileIdString);

            // The shared state must be a MediaMRequestParams, or the cast throws
            // ClassCastException before the launch.
            FetchAllHistoryCallback callback = new FetchAllHistoryCallback(request, (MediaMRequestParams) state);

            BuildersKt.launch(apiInterface.apiScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchHistoryCall(apiInterface, url, callback, null));

        } else {

            this.playlistRequest.showErrorCloudSyncNotEnable();
        }

        return Unit.INSTANCE;
    }

}
