package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.google.gson.Gson;

import io.vod.neun.ApiUrlsKt;
import io.vod.neun.CloudRequestHandler;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteBulkHistoryTask;
import io.vod.neun.ca7;
import io.vod.neun.nk6;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.q0a;
import io.vod.neun.ti5;
import io.vod.neun.u8c;
import io.vod.neun.xd4;
import io.vod.neun.xi0;

import java.util.List;
import java.util.Map;

/**
 * Lambda profileId -> { ... } that sends the given history ids as a JSON body to the cloud
 * bulk history delete endpoint.
 */
public final class DeleteBulkHistoryAction extends o06 implements xd4 {

    /**
     * These ids are sent as they are, with no filtering or de-duplication.
     */
    public final List historyIds;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String baseUrl;
    public final CloudRequestHandler listener;

    public DeleteBulkHistoryAction(List historyIds, PMediaMCloudPlaylistRequest playlistRequest, String baseUrl, CloudRequestHandler listener) {
        // The value passed to super matches the one argument that invoke takes.
        super(1);
        this.historyIds = historyIds;
        this.playlistRequest = playlistRequest;
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object object) {
        String profileId = (String) object;
        // The profile id is only checked here; it is not used in the URL or the body.
        ti5.p(profileId, "profileId");
        // The body has one key. For ids [5, 7], Gson produces {"history_ids":[5,7]}. An empty list
        // is still sent, as {"history_ids":[]}.
        Map hashMap = nk6.k(u8c.a("history_ids", historyIds));
        q0a.a companion = q0a.a;
        String json = new Gson().toJson(hashMap);
        ti5.m(json);
        // The JSON string is sent with the media type application/json.
        q0a requestBody = companion.i(json, ca7.e.c("application/json"));
        ContentRepository iPurpleMediaMCloudAPIRepository3 = playlistRequest.getPSMediaManagementCloudApiRepository();
        String bulkDeleteHistoryUrl = ApiUrlsKt.bulkDeleteHistoryUrl(baseUrl);
        // The callback is created for each call so that it reports to this call's listener.
        PMediaMCloudPlaylistRequest$deleteBulkHistoryFromCloudMediaM$1$1$1 callback =
                new PMediaMCloudPlaylistRequest$deleteBulkHistoryFromCloudMediaM$1$1$1(playlistRequest, listener);

        iPurpleMediaMCloudAPIRepository3.getClass();
        ti5.p(bulkDeleteHistoryUrl, "url");
        ti5.p(requestBody, "requestBody");
        ti5.p(callback, "callback");
        // The request runs on the repository scope. Its outcome reaches the listener only through
        // the callback.
        xi0.e(iPurpleMediaMCloudAPIRepository3.scope, null, null, new DeleteBulkHistoryTask(iPurpleMediaMCloudAPIRepository3, bulkDeleteHistoryUrl, requestBody, callback, null), 3, null);
        return pic.a;
    }
}
