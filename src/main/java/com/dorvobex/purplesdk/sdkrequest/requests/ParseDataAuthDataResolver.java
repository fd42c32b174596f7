/*
 * Resolves the ConnectionRepository for a PSParseDataRequest. The request's own KoinScopeComponent
 * scope is preferred, and the getKoin() container is the fallback.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ParseDataAuthDataResolver extends Lambda implements Function0 {
   public final PSParseDataRequest request;

   public ParseDataAuthDataResolver(PSParseDataRequest request) {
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

      // The lookup runs again on every invoke. A wrongly typed binding fails here with
      // ClassCastException.
      return (ConnectionRepository)authData;
   }
}
