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
 * Passes an arbitrary value to the success listener under code 15, the same code
 * CloudListSuccessNotifier uses.
 */
public final class SuccessValueNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final Object value;

    public SuccessValueNotifier(PMediaMCloudPlaylistRequest request, Object value, lu1 continuation) {
        super(2, continuation);
        this.request = request;
        this.value = value;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new SuccessValueNotifier(request, value, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((SuccessValueNotifier) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        ne4 listener = request.hSuccessListener;
        // With no success listener set, the value is dropped and nothing is reported.
        if (listener != null) {
            listener.invoke(ue0.f(15), value);
        }
        return pic.a;
    }
}
