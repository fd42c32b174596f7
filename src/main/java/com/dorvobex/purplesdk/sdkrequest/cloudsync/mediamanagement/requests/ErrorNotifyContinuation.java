package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.xd4;
import io.vod.neun.xi5;

/**
 * Reports a failure to errorListener, built from the stored cause.
 */
public final class ErrorNotifyContinuation extends tmb implements ne4 {

    public final xd4 errorListener;
    public final Throwable cause;

    public ErrorNotifyContinuation(xd4 errorListener, Throwable cause, lu1 completion) {
        super(2, completion);
        this.errorListener = errorListener;
        this.cause = cause;
    }

    @Override
    public lu1 create(Object value, lu1 completion) {
        // A fresh copy shares the same listener and cause.
        return new ErrorNotifyContinuation(this.errorListener, this.cause, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ErrorNotifyContinuation) create((bx1) p1, (lu1) p2)).invokeSuspend(pic.a);
    }

    @Override
    public Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);

        // Mask 2: the error code keeps its default value.
        this.errorListener.invoke(new PSCloudError(this.cause, 0, this.cause.getMessage(), 2, null));

        return pic.a;
    }

}
