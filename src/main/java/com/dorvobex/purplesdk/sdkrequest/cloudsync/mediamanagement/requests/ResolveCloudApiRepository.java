/*
 * Lazy provider that looks up a ContentRepository for a login request through Koin. If the request
 * has its own Koin scope, that scope is asked; otherwise the root scope of its Koin instance is
 * used. The lookup passes no qualifier and no parameters, and the result is cast to
 * ContentRepository.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import io.vod.neun.ContentRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResolveCloudApiRepository extends Lambda implements Function0 {
    public final PMediaMCloudLoginRequest loginRequest;

    @Override
    public final Object invoke() {
        KoinComponent host = this.loginRequest;
        return (ContentRepository) (host instanceof KoinScopeComponent
                ? ((KoinScopeComponent) host).getScope().get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null)
                : host.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null));
    }

    public ResolveCloudApiRepository(PMediaMCloudLoginRequest loginRequest) {
        super(0);
        this.loginRequest = loginRequest;
    }
}
