/*
 * Keeps the suspended state of setLocalFavourite. On resume it records the result, sets the top
 * bit of stateFlags without clearing the others, and calls setLocalFavourite on owner again with a
 * null first argument and itself. The playlistRequest field is not touched here.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Coroutine continuation for setLocalFavourite.
 */
public final class SetLocalFavouriteContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final PMediaMCloudPlaylistRequest owner;
    public PMediaMCloudPlaylistRequest playlistRequest;

    public SetLocalFavouriteContinuation(PMediaMCloudPlaylistRequest owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        stateFlags |= Integer.MIN_VALUE;
        return owner.setLocalFavourite(null, this);
    }
}
