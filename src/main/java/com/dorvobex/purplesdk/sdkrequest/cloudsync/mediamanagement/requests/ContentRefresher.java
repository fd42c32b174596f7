/*
 * Defers saving a category content list to the local database. invoke launches a
 * LocalCategoryContentSaver on the request's dbScope with the captured request, state and list,
 * and returns Unit without waiting for the save.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.MediaMParamsBase;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.vod.neun.RequestState;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ContentRefresher extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest request;
    public final List contentList;
    public final RequestState state;

    /** The Kotlin callbacks hand the request's values under their own name; the object is a RequestState. */
    public ContentRefresher(PMediaMCloudPlaylistRequest request, List contentList, MediaMParamsBase state) {
        // The cast happens at construction, so a MediaMParamsBase that is not a RequestState
        // throws ClassCastException here rather than when invoke runs.
        this(request, contentList, (RequestState) state);
    }

    public ContentRefresher(PMediaMCloudPlaylistRequest request, List contentList, RequestState state) {
        super(0);
        this.request = request;
        this.contentList = contentList;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest request = this.request;
        List contentList = this.contentList;
        RequestState state = this.state;
        // The list is handed over as it is; an empty list is not checked here.
        BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocalCategoryContentSaver(request, state, contentList, null));
        return Unit.INSTANCE;
    }
}
