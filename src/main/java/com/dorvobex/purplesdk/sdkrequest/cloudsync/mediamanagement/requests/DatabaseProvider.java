package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import io.vod.neun.BaseLambda;
import io.vod.neun.DiComponent;
import io.vod.neun.DiScopeComponent;
import io.vod.neun.NoArgFunction;
import io.vod.neun.ReflectionUtil;

/**
 * Supplier of PSDatabase from the Koin container; the lookup runs again on every invoke.
 */
public final class DatabaseProvider extends BaseLambda implements NoArgFunction {
    public final PMediaMCloudLoginRequest this$0;

    public DatabaseProvider(PMediaMCloudLoginRequest request) {
        super(0);
        this$0 = request;
    }

    // Resolves the database from the component's own scope, or from the root scope otherwise
    @Override
    public final Object invoke() {
        DiComponent component = this$0;
        // No qualifier or parameters are given, so this returns whatever PSDatabase definition the
        // chosen scope resolves.
        return (PSDatabase) (component instanceof DiScopeComponent ? ((DiScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(ReflectionUtil.kotlinClassOf(PSDatabase.class), null, null);
    }
}
