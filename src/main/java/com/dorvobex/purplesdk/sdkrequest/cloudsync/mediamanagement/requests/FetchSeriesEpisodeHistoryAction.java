/*
 * Reads the global cloud sync switch. When it is on, builds the history content URL for one series
 * of one profile and launches a FetchHistoryTask on the cloud repository's scope, with a
 * FetchSeriesEpisodeCallback to receive the reply. When it is off, calls
 * showErrorCloudSyncNotEnable instead. In both cases invoke returns Unit.INSTANCE at once.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import com.dorvobex.purplesdk.sdkcore.PurpleSDK;

import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestHandler;
import io.vod.neun.ContentRepository;
import io.vod.neun.FetchHistoryTask;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lambda (baseUrl, profileId, seriesId) that fetches the series episode history from the cloud,
 * or reports that cloud sync is not enabled.
 */
public final class FetchSeriesEpisodeHistoryAction extends Lambda implements Function3 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final CloudRequestHandler params;

    public FetchSeriesEpisodeHistoryAction(PMediaMCloudPlaylistRequest playlistRequest, CloudRequestHandler params) {
        super(3);
        this.playlistRequest = playlistRequest;
        this.params = params;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object profileIdArg, Object seriesIdArg) {
        String baseUrl = (String) baseUrlArg;
        String profileId = (String) profileIdArg;
        String seriesId = (String) seriesIdArg;
        // All three arguments are checked before the sync switch is read, so a null argument
        // throws even when sync is off.
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(seriesId, "seriesId");
        if (PurpleSDK.Companion.isCloudSyncOn()) {
            ContentRepository repository = playlistRequest.getPSMediaManagementCloudApiRepository();
            // The last argument fixes the content type as series, and the profile and series ids
            // go into the URL itself, since no body is sent.
            String serieUrl = ApiUrls.historyContentUrl(baseUrl, profileId, seriesId, "series");
            FetchSeriesEpisodeCallback callback =
                    new FetchSeriesEpisodeCallback(playlistRequest, (MediaMRequestParams) params);
            // getClass() throws NullPointerException on a null repository before the task is
            // launched.
            repository.getClass();
            Intrinsics.checkNotNullParameter(serieUrl, "url");
            Intrinsics.checkNotNullParameter(callback, "callback");
            BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchHistoryTask(repository, serieUrl, callback, null));
        } else {
            // When sync is off, no request is made and the params given here are not used.
            playlistRequest.showErrorCloudSyncNotEnable();
        }
        return Unit.INSTANCE;
    }
}
