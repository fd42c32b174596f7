/*
 * Records a watch-history update when cloud sync is on; otherwise it raises the
 * cloud-sync-disabled error. The profile id comes from the history already in the shared state,
 * not from the incoming update. With an id, HistoryCloudPoster posts the update. When there is no
 * id, or the poster returns null, insertHistoryLocally stores it on the device.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkcore.PurpleSDK;
import com.dorvobex.purplesdk.sdkmodels.UpdateHistory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import io.vod.neun.ProfileState;
import kotlin.Unit;

public final class HistoryInsertHandler extends Lambda implements Function2 {
    public final ProfileState state;
    public final PMediaMCloudPlaylistRequest request;

    public HistoryInsertHandler(PMediaMCloudPlaylistRequest request, ProfileState state) {
        super(2);
        this.state = state;
        this.request = request;
    }

    @Override
    public final Object invoke(Object baseUrlArg, Object updateHistoryArg) {
        String baseUrl = (String) baseUrlArg;
        UpdateHistory updateHistory = (UpdateHistory) updateHistoryArg;
        if (PurpleSDK.Companion.isCloudSyncOn()) {
            UpdateHistory current = state.history;
            String profileId;
            if (current != null) {
                profileId = current.getProfileId();
            } else {
                profileId = null;
            }
            // The poster is built before the profile check but is only invoked when a profile id
            // exists.
            HistoryCloudPoster poster = new HistoryCloudPoster(updateHistory, request, baseUrl, state);
            // without a profile the history is only stored locally
            if ((profileId != null ? poster.invoke(profileId) : null) == null) {
                PMediaMCloudPlaylistRequest.insertHistoryLocally(request, state, null, true);
            }
        } else {
            request.showErrorCloudSyncNotEnable();
        }
        return Unit.INSTANCE;
    }
}
