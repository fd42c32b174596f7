package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.ue0;
import io.vod.neun.xi5;

import java.util.List;

/**
 * Reports success for a playlist request, passing 200 and the stored items to hSuccessListener.
 */
public final class PlaylistSuccessContinuation extends tmb implements ne4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List items;

    public PlaylistSuccessContinuation(PMediaMCloudPlaylistRequest playlistRequest, List items, lu1 completion) {
        super(2, completion);
        this.playlistRequest = playlistRequest;
        this.items = items;
    }

    @Override
    public lu1 create(Object value, lu1 completion) {
        // The incoming value is ignored; each run gets a fresh copy holding the same request and
        // items.
        return new PlaylistSuccessContinuation(this.playlistRequest, this.items, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((PlaylistSuccessContinuation) create((bx1) p1, (lu1) p2)).invokeSuspend(pic.a);
    }

    @Override
    public Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);

        ne4 l = playlistRequest.hSuccessListener;
        // With no success listener set, the result is dropped silently.
        if (l != null) {
            l.invoke(ue0.f(200), this.items);
        }
        return pic.a;
    }

}
