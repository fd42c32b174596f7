/*
 * Resolves the LoginService for a PSLoginRequest on each invoke. It asks the request's own
 * KoinScopeComponent scope first and falls back to the getKoin() container.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.LoginService;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ServiceResolver extends Lambda implements Function0 {
   public final PSLoginRequest request;

   public ServiceResolver(PSLoginRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.request;
      Object service;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof KoinScopeComponent) {
         service = ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(LoginService.class), null, null);
      } else {
         service = component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LoginService.class), null, null);
      }

      // The cast throws ClassCastException if the binding is of another type, and no instance is
      // cached by this class.
      return (LoginService)service;
   }
}
