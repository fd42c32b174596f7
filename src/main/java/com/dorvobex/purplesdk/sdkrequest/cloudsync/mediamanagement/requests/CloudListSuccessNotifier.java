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
 * Reports a cloud list to the success listener under code 15. It is silent when no listener is
 * set.
 */
public final class CloudListSuccessNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final List items;

    public CloudListSuccessNotifier(PMediaMCloudPlaylistRequest request, List items, lu1 continuation) {
        super(2, continuation);
        this.request = request;
        this.items = items;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new CloudListSuccessNotifier(request, items, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A fresh instance per call keeps launches from sharing continuation state.
        return ((CloudListSuccessNotifier) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        ne4 listener = request.hSuccessListener;
        if (listener != null) {
            listener.invoke(ue0.f(15), items);
        }
        return pic.a;
    }
}
