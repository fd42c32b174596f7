/*
 * Single-argument callback that, once given a profile id, asks the cloud to delete items from a
 * category. The captured category items are serialised with Gson into a JSON request body. The
 * request goes to the category-content URL built from the captured category URL and is launched on
 * the repository's scope. The playlist request, content list and the request's values are handed to a
 * response callback, so the outcome surfaces there after invoke has returned.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.google.gson.Gson;

import io.vod.neun.ApiUrls;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.CategoryCallback;
import io.vod.neun.ContentRepository;
import io.vod.neun.DeleteCategoryContentCall;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class DeleteCategoryContentInvoker extends Lambda implements Function1 {
    public final List categoryItems;
    public final String categoryUrl;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List contentList;
    public final CategoryCallback params;

    public DeleteCategoryContentInvoker(ArrayList categoryItems, String categoryUrl, PMediaMCloudPlaylistRequest playlistRequest, List contentList, CategoryCallback params) {
        super(1);
        this.categoryItems = categoryItems;
        this.categoryUrl = categoryUrl;
        this.playlistRequest = playlistRequest;
        this.contentList = contentList;
        this.params = params;
    }

    @Override
    public final Object invoke(Object profileId) {
        // The profile id is only null-checked; it plays no part in the URL or the body.
        Intrinsics.checkNotNullParameter((String) profileId, "profileId");
        String json = new Gson().toJson(categoryItems);
        RequestBody.Companion companion = RequestBody.Companion;
        // Fails at once if serialisation produced null, before any body is built.
        Intrinsics.checkNotNull(json);
        RequestBody requestBody = companion.create(json, MediaType.Companion.parse("application/json"));
        String url = ApiUrls.categoryContentUrl(categoryUrl);
        ContentRepository contentRepository = playlistRequest.getPSMediaManagementCloudApiRepository();
        DeleteCategoryContentCallback callback =
                new DeleteCategoryContentCallback(playlistRequest,
                contentList, params);
        // Throws NullPointerException if the playlist request has no repository, before anything
        // is launched.
        contentRepository.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Intrinsics.checkNotNullParameter(callback, "callback");
        BuildersKt.launch(contentRepository.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteCategoryContentCall(contentRepository, url, requestBody, callback, null));
        return Unit.INSTANCE;
    }
}
