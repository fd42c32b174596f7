/*
 * Holds the resume point of the suspending removeLocalFavourite on the playlist request.
 * savedRequest and contentId keep its values across a suspension, and invokeSuspend calls that
 * function again with this object.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LocalFavouriteRemovalContinuation extends ContinuationImpl {
    public PMediaMCloudPlaylistRequest savedRequest;
    public String contentId;
    public Object result;
    public int label;
    public final PMediaMCloudPlaylistRequest request;

    public LocalFavouriteRemovalContinuation(PMediaMCloudPlaylistRequest request, Continuation continuation) {
        super(continuation);
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label tells the re-entered function that it is resuming.
        label |= 0x80000000;
        return request.removeLocalFavourite(null, null, this);
    }
}
