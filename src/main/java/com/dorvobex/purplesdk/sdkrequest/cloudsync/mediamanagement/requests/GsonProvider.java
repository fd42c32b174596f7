package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.google.gson.Gson;

import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

/**
 * Looks up the Gson instance from the request's component on every call, with no caching.
 */
public final class GsonProvider extends o06 implements ud4 {
    public final PMediaMCloudLoginRequest request;

    @Override
    public final Object invoke() {
        gy5 component = this.request;
        // a scoped component resolves from its own scope, otherwise from the root scope
        return (Gson) (component instanceof uy5 ? ((uy5) component).c().o(hw9.d(Gson.class), null, null)
                : component.getKoin().I().h().o(hw9.d(Gson.class), null, null));
    }

    public GsonProvider(PMediaMCloudLoginRequest request) {
        super(0);
        this.request = request;
    }
}
