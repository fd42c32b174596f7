/*
 * Zero-argument action that starts a DeleteCategoryTask on the playlist request's dbScope with the
 * captured item list and category callback, then returns Unit at once. The deletion finishes later
 * on that scope, so results come back only through the callback.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.CategoryCallback;
import kotlin.jvm.functions.Function0;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchSyncTask extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List itemList;
    public final CategoryCallback callback;

    public LaunchSyncTask(PMediaMCloudPlaylistRequest playlistRequest, List itemList, CategoryCallback callback) {
        super(0);
        this.playlistRequest = playlistRequest;
        this.itemList = itemList;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest request = this.playlistRequest;
        // The task gets the same list reference, so any edits made to the list before the task
        // runs are visible to it.
        List items = this.itemList;
        CategoryCallback cb = this.callback;
        BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteCategoryTask(request, cb, items, null));
        return Unit.INSTANCE;
    }
}
