/*
 * Function that turns a one-argument call into a call to
 * PMediaMCloudPlaylistRequest.searchSubtitleApiCall. It passes the stored subtitle URL, request
 * and both callbacks first and the received string last. It returns Unit.INSTANCE whatever that
 * call does, so results reach the caller only through the callbacks.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that hands its string argument with the captured values to
 * searchSubtitleApiCall.
 */
public final class SearchSubtitleAction extends Lambda implements Function1 {

    public final Function1 errorCallback;
    public final Function2 successCallback;
    public final OpenSubtitlesUrl subtitleUrl;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public SearchSubtitleAction(OpenSubtitlesUrl subtitleUrl, PMediaMCloudPlaylistRequest playlistRequest, Function1 errorCallback, Function2 successCallback) {
        super(1);
        this.subtitleUrl = subtitleUrl;
        this.playlistRequest = playlistRequest;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final Object invoke(Object valueArg) {
        // A non-String argument throws ClassCastException here, and no null check is made before
        // the value is passed on.
        String value = (String) valueArg;
        // Both callbacks go straight through, so the results are delivered by
        // searchSubtitleApiCall.
        PMediaMCloudPlaylistRequest.searchSubtitleApiCall(subtitleUrl, playlistRequest, errorCallback, successCallback, value);
        return Unit.INSTANCE;
    }

}
