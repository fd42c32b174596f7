package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.ue0;
import io.vod.neun.xi5;

/**
 * Coroutine block that passes code 13 and an empty string to the success listener.
 */
public final class EmptySuccessNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    /**
     * Only the request is captured. The listener is read from it each time the block runs.
     */
    public EmptySuccessNotifier(PMediaMCloudPlaylistRequest playlistRequest, lu1 continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final lu1 create(Object obj, lu1 completion) {
        EmptySuccessNotifier lambda = new EmptySuccessNotifier(playlistRequest, completion);
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a fresh block for the completion and runs it with pic.a.
        return ((EmptySuccessNotifier) create((bx1) obj, (lu1) obj2)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xi5.l();
        c5a.n(result);
        ne4 successListener = playlistRequest.hSuccessListener;
        // A missing success listener means code 13 is never delivered.
        if (successListener != null) {
            // The payload is always an empty string, not null.
            successListener.invoke(ue0.f(13), "");
        }
        return pic.a;
    }
}
