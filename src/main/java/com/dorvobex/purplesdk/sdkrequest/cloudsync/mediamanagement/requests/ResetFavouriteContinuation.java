/*
 * Holds the suspended state of resetAndSetLocalDBFavourite. On resume it stores the result, sets
 * the top bit of stateFlags while keeping the other bits, and calls resetAndSetLocalDBFavourite
 * again with null, null, 0L and itself. The items and savedRequest fields are not touched here.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Coroutine continuation for resetAndSetLocalDBFavourite.
 */
public final class ResetFavouriteContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final PMediaMCloudPlaylistRequest playlistRequest;
    public List items;
    public PMediaMCloudPlaylistRequest savedRequest;

    public ResetFavouriteContinuation(PMediaMCloudPlaylistRequest playlistRequest, Continuation continuation) {
        super(continuation);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        stateFlags |= Integer.MIN_VALUE;
        return playlistRequest.resetAndSetLocalDBFavourite(null, null, 0L, this);
    }
}
