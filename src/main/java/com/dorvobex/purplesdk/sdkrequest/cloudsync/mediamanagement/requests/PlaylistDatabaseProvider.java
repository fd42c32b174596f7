/*
 * Provider that resolves the shared PSDatabase for a playlist request through Koin, using the
 * request as the KoinComponent. Each invoke looks the type up again, with no qualifier and no
 * parameters.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class PlaylistDatabaseProvider extends Lambda implements Function0 {

    public final PMediaMCloudPlaylistRequest playlistRequest;

    public PlaylistDatabaseProvider(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }

    @Override
    public Object invoke() {

        // A PSDatabase definition must be registered in the scope used; otherwise Koin throws
        // instead of returning null.
        KoinComponent component = this.playlistRequest;

        // Resolves from the component's own scope when it has one, else from the root scope.
        return (PSDatabase) (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(PSDatabase.class), null, null)
                : component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PSDatabase.class), null, null));

    }

}
