/*
 * Resolves the ConnectionRepository for a PSAuthRequest each time it is invoked. The request's own
 * KoinScopeComponent scope is used when present, and the getKoin() container otherwise.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class AuthRequestAuthDataResolver extends Lambda implements Function0 {
   public final PSAuthRequest request;

   public AuthRequestAuthDataResolver(PSAuthRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.request;
      Object authData;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         authData = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(ConnectionRepository.class), null, null);
      } else {
         authData = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConnectionRepository.class), null, null);
      }

      // No instance is cached between calls. A binding of another type throws ClassCastException
      // at this cast.
      return (ConnectionRepository)authData;
   }
}
