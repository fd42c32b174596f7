/*
 * Tells a PSFetchDataRequest's success listener that a fetch finished, always passing it the value
 * 3. With no listener set it only returns pic.a.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ud4;
import io.vod.neun.xd4;

public final class FetchDataSuccessNotifier extends o06 implements ud4 {
   public final PSFetchDataRequest request;

   public FetchDataSuccessNotifier(PSFetchDataRequest request) {
      super(0);
      this.request = request;
   }

   @Override
   public final Object invoke() {
      // The listener is read at call time, so one set after construction is still used.
      xd4<Integer, pic> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(3);
      }

      return pic.a;
   }
}
