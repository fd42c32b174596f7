/*
 * Resolves the ConnectionRepository for a PSFetchDataRequest each time it is invoked. The
 * request's own uy5 scope is preferred, and the getKoin() container is the fallback.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

public final class FetchAuthDataResolver extends o06 implements ud4 {
   public final PSFetchDataRequest request;

   public FetchAuthDataResolver(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // The request itself is the gy5 consulted, so the result depends on how that request's scope
      // was set up.
      gy5 component = this.request;
      Object authData;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof uy5) {
         authData = ((uy5)component).c().o(hw9.d(ConnectionRepository.class), null, null);
      } else {
         authData = component.getKoin().I().h().o(hw9.d(ConnectionRepository.class), null, null);
      }

      // The cast throws ClassCastException if the container returns another type, and no result is
      // kept between calls.
      return (ConnectionRepository)authData;
   }
}
