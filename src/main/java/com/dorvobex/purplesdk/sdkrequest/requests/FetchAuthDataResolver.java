/*
 * Resolves the ConnectionRepository for a PSFetchDataRequest each time it is invoked. The
 * request's own KoinScopeComponent scope is preferred, and the getKoin() container is the
 * fallback.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class FetchAuthDataResolver extends Lambda implements Function0 {
   public final PSFetchDataRequest request;

   public FetchAuthDataResolver(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // The request itself is the KoinComponent consulted, so the result depends on how that
      // request's scope was set up.
      KoinComponent component = this.request;
      Object authData;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         authData = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(ConnectionRepository.class), null, null);
      } else {
         authData = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConnectionRepository.class), null, null);
      }

      // The cast throws ClassCastException if the container returns another type, and no result is
      // kept between calls.
      return (ConnectionRepository)authData;
   }
}
