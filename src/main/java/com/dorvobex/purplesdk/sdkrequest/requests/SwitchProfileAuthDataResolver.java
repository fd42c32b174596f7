/*
 * Resolves the ConnectionRepository for a PSSwitchProfileRequest on each invoke. It uses the
 * request's KoinScopeComponent scope when available and the getKoin() container otherwise.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class SwitchProfileAuthDataResolver extends Lambda implements Function0 {
   public final PSSwitchProfileRequest request;

   public SwitchProfileAuthDataResolver(PSSwitchProfileRequest request) {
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

      // If the container returns a different type, this cast throws ClassCastException. No
      // instance is kept between calls.
      return (ConnectionRepository)authData;
   }
}
