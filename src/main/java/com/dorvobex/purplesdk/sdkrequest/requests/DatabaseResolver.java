/*
 * Resolves the PSDatabase for a PSDbRequest, taking it from the request's uy5 scope when it is one
 * and from the getKoin() container otherwise.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

import io.vod.neun.gy5;
import io.vod.neun.hw9;
import io.vod.neun.o06;
import io.vod.neun.ud4;
import io.vod.neun.uy5;

public final class DatabaseResolver extends o06 implements ud4 {
   public final PSDbRequest request;

   public DatabaseResolver(PSDbRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      gy5 component = this.request;
      Object database;
      // Resolve from the component's own scope when it has one, otherwise from the root scope.
      if (component instanceof uy5) {
         database = ((uy5)component).c().o(hw9.d(PSDatabase.class), null, null);
      } else {
         database = component.getKoin().I().h().o(hw9.d(PSDatabase.class), null, null);
      }

      // The lookup repeats on each invoke. A binding of another type throws ClassCastException at
      // this cast.
      return (PSDatabase)database;
   }
}
