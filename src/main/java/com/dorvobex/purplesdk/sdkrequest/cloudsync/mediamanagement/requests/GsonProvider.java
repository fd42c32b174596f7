/*
 * Supplies a Gson instance from Koin on each invoke, using the login request as the Koin
 * component. The lookup therefore runs every time this function is called rather than once at
 * construction.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.google.gson.Gson;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class GsonProvider extends Lambda implements Function0 {
    public final PMediaMCloudLoginRequest request;

    @Override
    public final Object invoke() {
        KoinComponent component = this.request;
        // a scoped component resolves from its own scope, otherwise from the root scope
        return (Gson) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null)
                : component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }

    public GsonProvider(PMediaMCloudLoginRequest request) {
        super(0);
        this.request = request;
    }
}
