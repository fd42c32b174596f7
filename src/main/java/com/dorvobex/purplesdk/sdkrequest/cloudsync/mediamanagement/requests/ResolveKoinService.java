/*
 * Lazy provider that resolves a PlaylistService for a playlist request through Koin. It uses the
 * request's own scope when the request is a KoinScopeComponent, and the root scope of its Koin
 * instance otherwise. The lookup passes no qualifier or parameters and runs on every invoke, with
 * the result cast to PlaylistService.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.vod.neun.PlaylistService;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResolveKoinService extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    @Override
    public final Object invoke() {
        KoinComponent host = this.playlistRequest;
        return (PlaylistService) (host instanceof KoinScopeComponent
                ? ((KoinScopeComponent) host).getScope().get(Reflection.getOrCreateKotlinClass(PlaylistService.class), null, null)
                : host.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PlaylistService.class), null, null));
    }

    public ResolveKoinService(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }
}
