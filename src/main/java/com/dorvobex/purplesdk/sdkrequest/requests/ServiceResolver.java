/*
 * Resolves the LoginService for a PSLoginRequest on each invoke. It asks the request's own uy5
 * scope first and falls back to the getKoin() container.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.LoginService;
import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

public final class ServiceResolver extends o06 implements ud4 {
   public final PSLoginRequest request;

   public ServiceResolver(PSLoginRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      gy5 component = this.request;
      Object service;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof uy5) {
         service = ((uy5)component).c().o(hw9.d(LoginService.class), null, null);
      } else {
         service = component.getKoin().I().h().o(hw9.d(LoginService.class), null, null);
      }

      // The cast throws ClassCastException if the binding is of another type, and no instance is
      // cached by this class.
      return (LoginService)service;
   }
}
