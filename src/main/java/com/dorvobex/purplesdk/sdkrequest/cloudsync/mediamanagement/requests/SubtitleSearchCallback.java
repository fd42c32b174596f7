/*
 * Runs a subtitle search once the server base url is known. The constructor captures the search
 * url model, the playlist request and the error and success callbacks. invoke casts its argument
 * to a String and forwards all five values to searchSubtitleApiCall.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.OpenSubtitlesUrl;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubtitleSearchCallback extends Lambda implements Function1 {
    public final OpenSubtitlesUrl url;
    public final PMediaMCloudPlaylistRequest request;
    public final Function1 errorCallback;
    public final Function2 successCallback;

    public SubtitleSearchCallback(OpenSubtitlesUrl url, PMediaMCloudPlaylistRequest request, Function1 errorCallback, Function2 successCallback) {
        super(1);
        this.url = url;
        this.request = request;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final Object invoke(Object baseUrlArg) {
        // A non-String argument fails here with ClassCastException before any search starts.
        String baseUrl = (String) baseUrlArg;
        PMediaMCloudPlaylistRequest.searchSubtitleApiCall(url, request, errorCallback, successCallback, baseUrl);
        return Unit.INSTANCE;
    }
}
