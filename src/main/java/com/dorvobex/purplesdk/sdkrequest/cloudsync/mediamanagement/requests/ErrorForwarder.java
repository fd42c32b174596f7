package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xd4;
import io.vod.neun.xi0;

/**
 * Passes an error on to the error callback on the database scope.
 */
public final class ErrorForwarder extends o06 implements xd4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;
    public final xd4 errorCallback;

    public ErrorForwarder(PMediaMCloudPlaylistRequest playlistRequest, xd4 errorCallback) {
        // The value passed to super matches the single PSError argument.
        super(1);
        this.playlistRequest = playlistRequest;
        this.errorCallback = errorCallback;
    }

    @Override
    public final Object invoke(Object object) {
        PSError pSError = (PSError) object;
        ti5.p(pSError, "it");
        // errorCallback is not called here. It runs inside ReportErrorRequest on the database
        // scope, after invoke has returned.
        xi0.e(playlistRequest.dbScope, null, null, new ReportErrorRequest(errorCallback, pSError, null), 3, null);
        return pic.a;
    }

}
