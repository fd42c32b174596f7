/*
 * Two-argument function that deletes a batch of history entries, given a base URL and a list of
 * history ids. It builds a DeleteBulkHistoryAction from the ids, the playlist request, the URL and
 * the captured params, then runs it with the profile id taken from those params. The local bulk
 * delete on the playlist request runs instead when that id is null, and also when the action
 * itself returns null.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.ProfileParams;
import kotlin.jvm.functions.Function2;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BulkHistoryDeleteCallback extends Lambda implements Function2 {
    public final ProfileParams profileParams;
    public final PMediaMCloudPlaylistRequest playlistRequest;

    public BulkHistoryDeleteCallback(PMediaMCloudPlaylistRequest playlistRequest, ProfileParams profileParams) {
        super(2);
        this.profileParams = profileParams;
        this.playlistRequest = playlistRequest;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object historyIdListArg) {
        String baseUrl = (String) baseUrlArg;
        List historyIdList = (List) historyIdListArg;
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(historyIdList, "historyIdList");
        ProfileParams params = this.profileParams;
        // Read once from the captured params; a change to the params after this point does not
        // affect which branch runs.
        String profileId = params.profileId;
        DeleteBulkHistoryAction action = new DeleteBulkHistoryAction(historyIdList, this.playlistRequest, baseUrl, params);
        Intrinsics.checkNotNullParameter(action, "function");
        // Without a profile id the history is only deleted locally
        if ((Unit) (profileId != null ? action.invoke(profileId) : null) == null) {
            PMediaMCloudPlaylistRequest request = this.playlistRequest;
            PMediaMCloudPlaylistRequest.deleteBulkHistoryLocally(this.profileParams, request);
        }
        return Unit.INSTANCE;
    }
}
