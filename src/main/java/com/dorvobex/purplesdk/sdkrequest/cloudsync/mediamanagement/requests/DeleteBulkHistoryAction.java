/*
 * Wraps a list of history ids in a JSON body keyed history_ids and launches a
 * DeleteBulkHistoryTask on the cloud repository's scope. A DeleteBulkHistoryCallback built from
 * the same request and params receives the reply. The profile id passed to invoke is only checked
 * for null, because the URL is built from the base URL alone. Nothing is deleted locally here, and
 * invoke returns before the request is sent.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMRequestParams;
import com.google.gson.Gson;

import io.vod.neun.ApiUrls;
import io.vod.neun.CloudRequestHandler;
import io.vod.neun.ProfileParams;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteBulkHistoryTask;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Lambda profileId -> { ... } that sends the given history ids as a JSON body to the cloud
 * bulk history delete endpoint.
 */
public final class DeleteBulkHistoryAction extends Lambda implements Function1 {

    public final List historyIds;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final String baseUrl;
    public final CloudRequestHandler params;

    public DeleteBulkHistoryAction(List historyIds, PMediaMCloudPlaylistRequest playlistRequest, String baseUrl, CloudRequestHandler params) {
        super(1);
        this.historyIds = historyIds;
        this.playlistRequest = playlistRequest;
        this.baseUrl = baseUrl;
        this.params = params;
    }

    /** The form BulkHistoryDeleteCallback builds, with the request's values under another of their names. */
    public DeleteBulkHistoryAction(List historyIds, PMediaMCloudPlaylistRequest playlistRequest, String baseUrl, ProfileParams params) {
        // Only casts and delegates, so a ProfileParams object that is not also a
        // CloudRequestHandler throws ClassCastException.
        this(historyIds, playlistRequest, baseUrl, (CloudRequestHandler) params);
    }

    @Override
    public final Object invoke(Object profileIdArg) {
        String profileId = (String) profileIdArg;
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        // Example: ids ["a", "b"] become {"history_ids":["a","b"]}, and an empty list gives
        // {"history_ids":[]}, which is still sent.
        Map hashMap = MapsKt.mapOf(TuplesKt.to("history_ids", historyIds));
        RequestBody.Companion companion = RequestBody.Companion;
        String json = new Gson().toJson(hashMap);
        Intrinsics.checkNotNull(json);
        // The body is created as application/json, and no charset parameter is added here.
        RequestBody requestBody = companion.create(json, MediaType.Companion.get("application/json"));
        ContentRepository repository = playlistRequest.getPSMediaManagementCloudApiRepository();
        String bulkDeleteHistoryUrl = ApiUrls.bulkDeleteHistoryUrl(baseUrl);
        DeleteBulkHistoryCallback callback =
                new DeleteBulkHistoryCallback(playlistRequest, (MediaMRequestParams) params);

        // getClass() throws NullPointerException on a null repository before the task is built.
        repository.getClass();
        Intrinsics.checkNotNullParameter(bulkDeleteHistoryUrl, "url");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The task runs later on the repository's scope, so the callback, not this method, sees
        // the outcome of the delete.
        BuildersKt.launch(repository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteBulkHistoryTask(repository, bulkDeleteHistoryUrl, requestBody, callback, null));
        return Unit.INSTANCE;
    }
}
