package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ud4;
import io.vod.neun.xi0;
import io.vod.neun.RequestState;

import java.util.List;

/**
 * Saves the captured content list locally on dbScope. It is the same launch CustomCatContentSender
 * uses when there is no profile id.
 */
public final class ContentRefresher extends o06 implements ud4 {
    public final PMediaMCloudPlaylistRequest request;
    public final List contentList;
    public final RequestState state;

    public ContentRefresher(PMediaMCloudPlaylistRequest request, List contentList, RequestState state) {
        super(0);
        this.request = request;
        this.contentList = contentList;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        PMediaMCloudPlaylistRequest request = this.request;
        List contentList = this.contentList;
        RequestState state = this.state;
        // The list is passed unfiltered, so items without a category are included.
        xi0.e(request.dbScope, null, null, new LocalCategoryContentSaver(request, state, contentList, null), 3, null);
        return pic.a;
    }
}
