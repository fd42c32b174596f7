/*
 * Reports fetch completion by calling the request's success listener with 3.
 * StreamTypeLoginDispatcher passes it as the listener when it parses series streams.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.o06;
import io.vod.neun.ud4;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchDataSuccessNotifierAlt extends o06 implements ud4 {
   public final PSFetchDataRequest request;

   public FetchDataSuccessNotifierAlt(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // A missing listener is skipped without error.
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(3);
      }

      return Unit.INSTANCE;
   }
}
