/*
 * Provider that resolves the LoginRepository for a login request through Koin. invoke treats the
 * login request as a KoinComponent and asks Koin for the LoginRepository type with no qualifier
 * and no parameters. The lookup is repeated on each call.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import io.vod.neun.LoginRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class LoginRepositoryProvider extends Lambda implements Function0 {

    public final PMediaMCloudLoginRequest loginRequest;

    public LoginRepositoryProvider(PMediaMCloudLoginRequest loginRequest) {
        super(0);
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke() {

        // If no LoginRepository definition is registered in the scope used, Koin throws rather
        // than returning null.
        KoinComponent component = this.loginRequest;

        // Resolves from the component's own scope when it has one, else from the root scope.
        return (LoginRepository) (component instanceof KoinScopeComponent
                ? ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(LoginRepository.class), null, null)
                : component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LoginRepository.class), null, null));

    }

}
