package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import io.vod.neun.MediaMParamsBase;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.vod.neun.PlaylistCallback;
import kotlin.Unit;

/**
 * No-argument action that starts SaveCustomCategory on the playlist request's dbScope with the
 * captured request values, playlist id and title.
 */
public final class LaunchPlaylistUpdate extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest request;
    public final PlaylistCallback params;
    public final String playlistId;
    public final String title;


    /** The Kotlin callbacks hand the request's values under their own name; the object is a PlaylistCallback. */
    public LaunchPlaylistUpdate(PMediaMCloudPlaylistRequest request, MediaMParamsBase params, String playlistId, String title) {
        this(request, (PlaylistCallback) params, playlistId, title);
    }

    public LaunchPlaylistUpdate(PMediaMCloudPlaylistRequest request,
                         PlaylistCallback params, String playlistId,
                         String title) {
        super(0);
        this.params = params;
        this.playlistId = playlistId;
        this.request = request;
        this.title = title;
    }


    @Override
    public final Object invoke() {
        // Returns as soon as the coroutine is launched, so the caller gets only Unit and never the
        // save result.
        BuildersKt.launch(request.dbScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCustomCategory(null, request, params, playlistId, title,null));
        return Unit.INSTANCE;
    }

}
