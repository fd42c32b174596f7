/*
 * Supplies the PSDatabase for a PMediaMCloudLoginRequest by asking Koin for it each time the
 * provider is invoked.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class DatabaseProvider extends Lambda implements Function0 {
    public final PMediaMCloudLoginRequest request;

    public DatabaseProvider(PMediaMCloudLoginRequest request) {
        super(0);
        this.request = request;
    }

    // Resolves the database from the component's own scope, or from the root scope otherwise
    @Override
    public final Object invoke() {
        KoinComponent component = this.request;
        // Asks for PSDatabase with no qualifier and no parameters. Koin throws if no matching
        // definition is registered in the chosen scope.
        return (PSDatabase) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(PSDatabase.class), null, null);
    }
}
