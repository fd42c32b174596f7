/*
 * Told the end of the VOD import StreamTypeLoginDispatcher starts with VodLoader: true (loaded)
 * gives the request's success listener 3, false 0. With no listener set nothing is told.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.o06;
import io.vod.neun.xd4;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VodAuthListener extends o06 implements xd4 {
   public final PSFetchDataRequest request;

   public VodAuthListener(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object loaded) {
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(Boolean.TRUE.equals(loaded) ? 3 : 0);
      }

      return Unit.INSTANCE;
   }
}
