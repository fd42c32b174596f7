package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.xi5;

/**
 * Hands a stored result to showSuccess unchanged.
 */
public final class ShowSuccessContinuation extends tmb implements ne4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final Object result;

    public ShowSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, Object result, lu1 completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
        this.result = result;
    }

    @Override
    public lu1 create(Object value, lu1 completion) {
        // The incoming value is ignored; each run gets a fresh copy holding the same request and
        // result.
        return new ShowSuccessContinuation(this.playlistRequest, this.result, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ShowSuccessContinuation) create((bx1) p1, (lu1) p2)).invokeSuspend(pic.a);
    }

    @Override
    public Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);

        playlistRequest.showSuccess(result);

        return pic.a;
    }

}
