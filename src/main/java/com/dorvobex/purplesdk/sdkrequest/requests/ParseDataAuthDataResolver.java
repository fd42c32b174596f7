/*
 * Resolves the ConnectionRepository for a PSParseDataRequest. The request's own uy5 scope is
 * preferred, and the getKoin() container is the fallback.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.ConnectionRepository;
import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

public final class ParseDataAuthDataResolver extends o06 implements ud4 {
   public final PSParseDataRequest request;

   public ParseDataAuthDataResolver(PSParseDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      gy5 component = this.request;
      Object authData;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof uy5) {
         authData = ((uy5)component).c().o(hw9.d(ConnectionRepository.class), null, null);
      } else {
         authData = component.getKoin().I().h().o(hw9.d(ConnectionRepository.class), null, null);
      }

      // The lookup runs again on every invoke. A wrongly typed binding fails here with
      // ClassCastException.
      return (ConnectionRepository)authData;
   }
}
