/*
 * Takes a raw response, a login type and a stream type, and hands the response to the matching
 * parser of the request's ConnectionRepository together with the category list in
 * categoryListHolder. Live and series responses go to parseLiveStreams and parseSeriesStreams. VOD
 * responses are wrapped in a VodLoader started through xi0.e on the repository's scope. Each path
 * gets its own completion listener built from the same request, and any other stream type is
 * reported to the error listener instead.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSLoginType;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import io.vod.neun.ConnectionRepository;
import io.vod.neun.VodLoader;
import io.vod.neun.mu9;
import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.qe4;
import io.vod.neun.ti5;
import io.vod.neun.xd4;
import io.vod.neun.xi0;

import java.io.InputStream;
import java.util.ArrayList;

public final class StreamTypeLoginDispatcher extends o06 implements qe4 {
   public final PSFetchDataRequest request;
   /**
    * The holder's element is read and cast to ArrayList on each invoke, so it must hold the
    * category list by the time this runs.
    */
   public final mu9.h categoryListHolder;

   public StreamTypeLoginDispatcher(PSFetchDataRequest request, mu9.h categoryListHolder) {
      super(3);
      this.request = request;
      this.categoryListHolder = categoryListHolder;
   }

   @Override
   public final Object invoke(Object res, Object loginTypeValue, Object streamTypeValue) {
      PSLoginType loginType = (PSLoginType)loginTypeValue;
      PSStreamType streamType = (PSStreamType)streamTypeValue;
      ti5.p(res, "res");
      ti5.p(loginType, "loginType");
      ti5.p(streamType, "streamType");
      pic result;
      switch(streamType) {
      case LIVE:
         // Completion of live parsing is reported through a LiveAuthListener bound to this
         // request.
         this.request.getPsAuthData().parseLiveStreams(loginType, (ArrayList)this.categoryListHolder.element, res, false, new LiveAuthListener(this.request));
         result = pic.a;
         break;
      case VOD:
         ConnectionRepository authData = this.request.getPsAuthData();
         ArrayList categoryList = (ArrayList)this.categoryListHolder.element;
         VodAuthListener listener = new VodAuthListener(this.request);
         ti5.p(loginType, "psLoginType");
         ti5.p(categoryList, "categoryList");
         ti5.p(res, "commonRes");
         ti5.p(listener, "listener");
         // Only an InputStream or String response is handed on as the body.
         Object body;
         // A String response is passed both as body and as res. Any other type, such as a byte
         // array, gives a null body while res still carries the raw object.
         if (res instanceof InputStream) {
            body = (InputStream)res;
         } else if (res instanceof String) {
            body = (String)res;
         } else {
            body = null;
         }

         VodLoader loader = new VodLoader(authData, false, loginType, body, res, listener, categoryList, null);
         // Nothing is parsed inline for VOD; the loader does the work under authData.scope and
         // reports to the VodAuthListener.
         xi0.e(authData.scope, null, null, loader, 3, null);
         result = pic.a;
         break;
      case SERIES:
         // Series completion goes to FetchDataSuccessNotifierAlt, which calls the success listener
         // with 3.
         this.request.getPsAuthData().parseSeriesStreams(loginType, (ArrayList)this.categoryListHolder.element, res, false, new FetchDataSuccessNotifierAlt(this.request));
         result = pic.a;
         break;
      default:
         // The result stays null when no error listener is set, and becomes pic.a only after the
         // error is delivered.
         result = null;
         xd4<PSError, pic> errorListener = this.request.getHErrorListener();
         if (errorListener != null) {
            // The error is built directly with code 6 rather than going through ErrorDispatcher.
            errorListener.invoke(new PSError(new IllegalStateException("Do not forget to pass required credential"), 6));
            result = pic.a;
         }
      }

      return result;
   }
}
