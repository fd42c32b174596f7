package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import android.net.Uri;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.xd4;
import io.vod.neun.xi5;

/**
 * Hands the callback only the path of the URI, so scheme, authority and query are dropped.
 */
public final class PathCallbackInvoker extends tmb implements ne4 {
    public final xd4 callback;
    public final Uri uri;

    public PathCallbackInvoker(xd4 callback, Uri uri, lu1 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new PathCallbackInvoker(callback, uri, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((PathCallbackInvoker) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        // For a URI with no path, the callback receives null.
        callback.invoke(uri.getPath());
        return pic.a;
    }
}
