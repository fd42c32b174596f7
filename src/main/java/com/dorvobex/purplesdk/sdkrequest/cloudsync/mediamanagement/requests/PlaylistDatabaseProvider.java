package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

/**
 * Resolves a PSDatabase for playlistRequest each time it is invoked; nothing is cached here.
 */
public final class PlaylistDatabaseProvider extends o06 implements ud4 {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public PlaylistDatabaseProvider(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public Object invoke() {

        gy5 component = this.playlistRequest;

        // Resolves from the component's own scope when it has one, else from the root scope.
        return (PSDatabase) (component instanceof uy5
                ? ((uy5) component).c().o(hw9.d(PSDatabase.class), null, null)
                : component.getKoin().I().h().o(hw9.d(PSDatabase.class), null, null));

    }

}
