/*
 * Builds a parameter map from an UpdateHistory for one profile id, inserts the history locally,
 * and then launches an AddHistoryTask on the cloud repository's scope with an AddHistoryCallback
 * to receive the reply. Null content id, skip time, season, episode and image URL are sent as
 * empty strings. A null progress is sent as 0, and a null last watch time as the current clock
 * time. The local insert is called before the cloud task is launched, and invoke returns
 * Unit.INSTANCE without waiting for the cloud reply.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import com.dorvobex.purplesdk.sdkmodels.UpdateHistory;

import io.vod.neun.AddHistoryTask;
import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestHandler;
import io.vod.neun.ContentRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lambda profileId -> { ... } that stores the history entry locally and sends it to the cloud.
 */
public final class AddHistoryToCloudAction extends Lambda implements Function1 {


    public final UpdateHistory history;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String baseUrl;
    public final CloudRequestHandler params;

    public AddHistoryToCloudAction(UpdateHistory history, PMediaMCloudPlaylistRequest playlistRequest, String baseUrl, CloudRequestHandler params) {
        super(1);
        this.history = history;
        this.playlistRequest = playlistRequest;
        this.baseUrl = baseUrl;
        this.params = params;
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        // A non-String argument makes this cast throw ClassCastException, and the check on the
        // next line rejects a null one.
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        HashMap hashMap = new HashMap();
        hashMap.put("profile_id", profileId);
        hashMap.put("content_type", history.getContentType().getType());
        String contentId = history.getContentId();
        if (contentId == null) {
            contentId = "";
        }
        hashMap.put("content_id", contentId);
        String skipTime = history.getSkipTime();
        if (skipTime == null) {
            skipTime = "";
        }
        hashMap.put("skiptime", skipTime);
        hashMap.put("content_url", history.getContentUrl());
        Integer progress = history.getProgress();
        // Example: a history with progress null is sent as progress 0, and one with progress 42 is
        // sent as 42.
        hashMap.put("progress", progress != null ? progress : 0);
        String season = history.getSeason();
        if (season == null) {
            season = "";
        }
        hashMap.put("season", season);
        String episode = history.getEpisode();
        if (episode == null) {
            episode = "";
        }
        hashMap.put("episode", episode);
        Long lastWatchTime = history.getLastWatchTime();
        // With no stored watch time, the time of this call in epoch milliseconds is sent, so two
        // calls for the same entry can send different values.
        hashMap.put("lastwatch_time", lastWatchTime != null ? lastWatchTime.longValue() : System.currentTimeMillis());
        String contentImageUrl = history.getContentImageUrl();
        hashMap.put("content_image_url", contentImageUrl != null ? contentImageUrl : "");

        // The local insert comes before the cloud task is launched, so it is made whatever the
        // cloud request later returns.
        PMediaMCloudPlaylistRequest.insertHistoryLocally(playlistRequest, params, null, false);

        ContentRepository repository = playlistRequest.getPSMediaManagementCloudApiRepository();
        String historyUrl = ApiUrls.historyUrl(baseUrl);
        // The params object is cast to MediaMRequestParams here, so a CloudRequestHandler of any
        // other type throws ClassCastException.
        AddHistoryCallback callback =
                new AddHistoryCallback(playlistRequest, (MediaMRequestParams) params);

        // getClass() throws NullPointerException on a null repository before any of the argument
        // checks below run.
        repository.getClass();
        Intrinsics.checkNotNullParameter(historyUrl, "url");
        Intrinsics.checkNotNullParameter(hashMap, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The task runs on the repository's own scope, so this returns before the request is sent
        // and the callback gets the reply later.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddHistoryTask(repository, historyUrl, hashMap, callback, null));
        return Unit.INSTANCE;
    }
}
