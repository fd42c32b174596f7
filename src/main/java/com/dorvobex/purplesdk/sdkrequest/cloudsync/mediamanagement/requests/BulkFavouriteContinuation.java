/*
 * Holds the resume point of the suspending setBulkLocalFavourite on the playlist request.
 * savedRequest and iterator keep its locals across a suspension, and invokeSuspend re-enters that
 * function with this object.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import kotlin.coroutines.Continuation;

public final class BulkFavouriteContinuation extends ContinuationImpl {
    public PMediaMCloudPlaylistRequest savedRequest;
    public Iterator iterator;
    public Object result;
    public int label;
    public final PMediaMCloudPlaylistRequest request;

    public BulkFavouriteContinuation(PMediaMCloudPlaylistRequest request, Continuation continuation) {
        super(continuation);
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks this continuation as resumed rather than newly
        // created.
        label |= 0x80000000;
        return request.setBulkLocalFavourite(null, this);
    }
}
