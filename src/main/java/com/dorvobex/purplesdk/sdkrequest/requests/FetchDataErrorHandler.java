/*
 * Passes a Throwable raised during a data fetch to the request's error listener, wrapped by
 * ErrorDispatcher with the fixed code 1.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xd4;

public final class FetchDataErrorHandler extends o06 implements xd4 {
   public final PSFetchDataRequest request;

   public FetchDataErrorHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object o) {
      Throwable error = (Throwable)o;
      ti5.p(error, "it");
      // With no error listener set, the Throwable is dropped silently and nothing is rethrown.
      xd4<PSError, pic> errorListener = this.request.getHErrorListener();
      if (errorListener != null) {
         ErrorDispatcher.dispatch(error, 1, errorListener);
      }

      return pic.a;
   }
}
