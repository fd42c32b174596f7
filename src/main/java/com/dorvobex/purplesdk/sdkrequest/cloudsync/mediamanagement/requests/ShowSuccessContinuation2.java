package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.xi5;

import java.util.List;

/**
 * Coroutine block that passes the list to showSuccess.
 */
public final class ShowSuccessContinuation2 extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final List subtitles;

    /**
     * The list is kept by reference, so changes made to it before the block runs are shown.
     */
    public ShowSuccessContinuation2(PMediaMCloudPlaylistRequest playlistRequest, List list, lu1 continuation) {
        super(2, continuation);
        this.playlistRequest = playlistRequest;
        this.subtitles = list;
    }

    @Override
    public final lu1 create(Object obj, lu1 continuation) {
        // Each create shares the same subtitle list with the new block.
        ShowSuccessContinuation2 lambda2 = new ShowSuccessContinuation2(playlistRequest, subtitles, continuation);
        return lambda2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always runs the body with pic.a as the starting result.
        return ((ShowSuccessContinuation2) create((bx1) obj, (lu1) obj2)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        xi5.l();
        c5a.n(result);
        playlistRequest.showSuccess(subtitles);
        return pic.a;
    }

}
