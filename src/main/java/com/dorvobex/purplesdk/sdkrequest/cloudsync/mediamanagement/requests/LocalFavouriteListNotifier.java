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
 * Delivers a local favourites list through the request's showSuccess. The list is the one captured
 * at construction.
 */
public final class LocalFavouriteListNotifier extends tmb implements ne4 {
    public final PMediaMCloudPlaylistRequest request;
    public final List items;

    public LocalFavouriteListNotifier(PMediaMCloudPlaylistRequest request, List items, lu1 continuation) {
        super(2, continuation);
        this.request = request;
        this.items = items;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new LocalFavouriteListNotifier(request, items, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A fresh instance per call keeps launches from sharing continuation state.
        return ((LocalFavouriteListNotifier) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        request.showSuccess(items);
        return pic.a;
    }
}
