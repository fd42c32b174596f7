/*
 * Tells a PSFetchDataRequest's success listener that a fetch finished, always passing it the value
 * 3. With no listener set it only returns pic.a.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.o06;
import io.vod.neun.ud4;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FetchDataSuccessNotifier extends o06 implements ud4 {
   public final PSFetchDataRequest request;

   public FetchDataSuccessNotifier(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // The listener is read at call time, so one set after construction is still used.
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(3);
      }

      return Unit.INSTANCE;
   }
}
