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
 * Reports success for a playlist request that carries no data.
 */
public final class EmptyPlaylistSuccessContinuation extends tmb implements ne4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public EmptyPlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, lu1 completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public lu1 create(Object value, lu1 completion) {
        // The incoming value is ignored; each run gets a fresh copy holding the same request.
        return new EmptyPlaylistSuccessContinuation(this.playlistRequest, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((EmptyPlaylistSuccessContinuation) create((bx1) p1, (lu1) p2)).invokeSuspend(pic.a);
    }

    @Override
    public Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);

        ne4 l = playlistRequest.hSuccessListener;
        if (l != null) {
            // An empty string is passed, never null, so listeners need no null check.
            l.invoke(ue0.f(200), "");
        }

        return pic.a;
    }

}
