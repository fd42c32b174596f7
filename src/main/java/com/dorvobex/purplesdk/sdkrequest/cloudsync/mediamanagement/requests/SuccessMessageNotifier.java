package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.xi5;

/**
 * Shows a fixed success message on the request when run. The message is captured at construction
 * and never changes.
 */
public final class SuccessMessageNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final String message;

    public SuccessMessageNotifier(PMediaMCloudPlaylistRequest request, String message, lu1 continuation) {
        super(2, continuation);
        this.request = request;
        this.message = message;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new SuccessMessageNotifier(request, message, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each call builds a fresh instance through create, so runs do not share continuation
        // state.
        return ((SuccessMessageNotifier) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        request.showSuccess(message);
        return pic.a;
    }
}
