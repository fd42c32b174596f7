/*
 * Resolves the ErrorReporter used as the API repository for a PSSwitchProfileRequest. It prefers
 * the request's own uy5 scope and otherwise uses the getKoin() container.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ErrorReporter;
import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

public final class SwitchProfileApiResolver extends o06 implements ud4 {
   public final PSSwitchProfileRequest request;

   public SwitchProfileApiResolver(PSSwitchProfileRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      gy5 component = this.request;
      Object apiRepository;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof uy5) {
         apiRepository = ((uy5)component).c().o(hw9.d(ErrorReporter.class), null, null);
      } else {
         apiRepository = component.getKoin().I().h().o(hw9.d(ErrorReporter.class), null, null);
      }

      // Nothing is stored between calls. The cast fails with ClassCastException if the container
      // returns another type.
      return (ErrorReporter)apiRepository;
   }
}
