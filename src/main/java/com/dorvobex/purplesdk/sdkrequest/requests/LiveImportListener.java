/*
 * Told the end of the live import StreamTypeLoginDispatcher starts through parseLiveStreams: a
 * finished import gives the request's success listener 3, a failed one 0 (the status the raw
 * playlist imports give their listener on failure). With no listener set nothing is told.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdknums.PSSuccessCode;
import io.vod.neun.LiveChannelRefreshCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveImportListener implements LiveChannelRefreshCallback {
   public final PSFetchDataRequest request;

   public LiveImportListener(PSFetchDataRequest request) {
      this.request = request;
   }

   @Override
   public void onSuccess() {
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(PSSuccessCode.SUCCESS_FETCH);
      }
   }

   @Override
   public void onError() {
      Function1<Integer, Unit> successListener = this.request.getHSuccessListener();
      if (successListener != null) {
         successListener.invoke(0);
      }
   }
}
