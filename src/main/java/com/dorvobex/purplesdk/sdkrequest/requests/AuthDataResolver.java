/*
 * Looks up the ConnectionRepository for a PSLoginRequest when called with no arguments. If the
 * request is a KoinScopeComponent it asks that scope; otherwise it asks the container returned by
 * getKoin().
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class AuthDataResolver extends Lambda implements Function0 {
   public final PSLoginRequest request;

   public AuthDataResolver(PSLoginRequest request) {
      // The 0 passed up matches the number of arguments that invoke takes.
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

      // A fresh lookup runs on every invoke, because nothing is cached here. The cast throws
      // ClassCastException if the container returns some other type.
      return (ConnectionRepository)authData;
   }
}
