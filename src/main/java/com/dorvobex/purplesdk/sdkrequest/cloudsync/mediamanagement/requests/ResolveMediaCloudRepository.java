/*
 * Lazy provider that resolves a ContentRepository for a playlist request through Koin. A request
 * with its own Koin scope is served from that scope; any other request falls back to the root
 * scope of its Koin instance. No qualifier or parameters are given, and every invoke performs a
 * fresh lookup.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResolveMediaCloudRepository extends Lambda implements Function0 {
    public final PMediaMCloudPlaylistRequest playlistRequest;

    @Override
    public final Object invoke() {
        KoinComponent host = this.playlistRequest;
        return (ContentRepository) (host instanceof KoinScopeComponent
                ? ((KoinScopeComponent) host).getScope().get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null)
                : host.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null));
    }

    public ResolveMediaCloudRepository(PMediaMCloudPlaylistRequest playlistRequest) {
        super(0);
        this.playlistRequest = playlistRequest;
    }
}
