/*
 * Lazy provider that resolves a ProfileRepository for a login request through Koin. The request's
 * own scope is used when it implements KoinScopeComponent; otherwise the lookup goes to the root
 * scope of its Koin instance. No qualifier or parameters are passed, and the value is cast to
 * ProfileRepository.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import io.vod.neun.ProfileRepository;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ResolveKoinDependency extends Lambda implements Function0 {
    public final PMediaMCloudLoginRequest loginRequest;

    @Override
    public final Object invoke() {
        KoinComponent host = this.loginRequest;
        return (ProfileRepository) (host instanceof KoinScopeComponent
                ? ((KoinScopeComponent) host).getScope().get(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null)
                : host.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null));
    }

    public ResolveKoinDependency(PMediaMCloudLoginRequest loginRequest) {
        super(0);
        this.loginRequest = loginRequest;
    }
}
