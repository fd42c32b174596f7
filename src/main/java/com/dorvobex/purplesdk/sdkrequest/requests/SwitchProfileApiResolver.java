/*
 * Resolves the ApiRepository for a PSSwitchProfileRequest. It prefers
 * the request's own KoinScopeComponent scope and otherwise uses the getKoin() container.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ApiRepository;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class SwitchProfileApiResolver extends Lambda implements Function0 {
   public final PSSwitchProfileRequest request;

   public SwitchProfileApiResolver(PSSwitchProfileRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.request;
      Object apiRepository;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         apiRepository = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(ApiRepository.class), null, null);
      } else {
         apiRepository = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ApiRepository.class), null, null);
      }

      // Nothing is stored between calls. The cast fails with ClassCastException if the container
      // returns another type.
      return (ApiRepository)apiRepository;
   }
}
