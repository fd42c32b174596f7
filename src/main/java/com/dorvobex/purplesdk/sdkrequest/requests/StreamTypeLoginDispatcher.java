/*
 * Takes a raw response, a login type and a stream type, and hands the response to the matching
 * parser of the request's ConnectionRepository together with the category list in
 * categoryListHolder. Live and series responses go to parseLiveStreams and parseSeriesStreams. VOD
 * responses are wrapped in a VodLoader started through launch on the repository's scope. Each path
 * gets its own completion listener built from the same request, and any other stream type is
 * reported to the error listener instead.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.PSError;
import com.dorvobex.purplesdk.sdknums.PSErrorCode;
import com.dorvobex.purplesdk.sdknums.PSLoginType;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import io.vod.neun.ConnectionRepository;
import io.vod.neun.VodLoader;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

import java.io.InputStream;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StreamTypeLoginDispatcher extends Lambda implements Function3 {
   public final PSFetchDataRequest request;
   /**
    * The holder's element is read and cast to ArrayList on each invoke, so it must hold the
    * category list by the time this runs.
    */
   public final Ref.ObjectRef categoryListHolder;
   /** Handed to the importers: true merges the reply into the stored rows, false replaces them. */
   public boolean replaceExisting;

   public StreamTypeLoginDispatcher(PSFetchDataRequest request, Ref.ObjectRef categoryListHolder) {
      super(3);
      this.request = request;
      this.categoryListHolder = categoryListHolder;
   }

   @Override
   public final Object invoke(Object response, Object loginTypeValue, Object streamTypeValue) {
      PSLoginType loginType = (PSLoginType)loginTypeValue;
      PSStreamType streamType = (PSStreamType)streamTypeValue;
      Intrinsics.checkNotNullParameter(response, "res");
      Intrinsics.checkNotNullParameter(loginType, "loginType");
      Intrinsics.checkNotNullParameter(streamType, "streamType");
      Unit result;
      switch(streamType) {
      case LIVE:
         // Completion of live parsing is reported through a LiveImportListener bound to this
         // request.
         this.request.getPsAuthData().parseLiveStreams(loginType, (ArrayList)this.categoryListHolder.element, response, this.replaceExisting, new LiveImportListener(this.request));
         result = Unit.INSTANCE;
         break;
      case VOD:
         ConnectionRepository authData = this.request.getPsAuthData();
         ArrayList categoryList = (ArrayList)this.categoryListHolder.element;
         VodImportListener listener = new VodImportListener(this.request);
         Intrinsics.checkNotNullParameter(categoryList, "categoryList");
         // Only an InputStream or String response is handed on as the body.
         Object body;
         // A String response is passed both as body and as response. Any other type, such as a byte
         // array, gives a null body while response still carries the raw object.
         if (response instanceof InputStream) {
            body = response;
         } else if (response instanceof String) {
            body = response;
         } else {
            body = null;
         }

         VodLoader loader = new VodLoader(authData, this.replaceExisting, loginType, body, response, listener, categoryList, null);
         // Nothing is parsed inline for VOD; the loader does the work under authData.scope and
         // reports to the VodImportListener.
         BuildersKt.launch(authData.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
         result = Unit.INSTANCE;
         break;
      case SERIES:
         // Series completion goes to SeriesImportListener, which calls the success listener
         // with 3.
         this.request.getPsAuthData().parseSeriesStreams(loginType, (ArrayList)this.categoryListHolder.element, response, this.replaceExisting, new SeriesImportListener(this.request));
         result = Unit.INSTANCE;
         break;
      default:
         // The result stays null when no error listener is set, and becomes Unit only after the
         // error is delivered.
         result = null;
         Function1<PSError, Unit> errorListener = this.request.getHErrorListener();
         if (errorListener != null) {
            // The error is built directly with code 6 rather than going through ErrorDispatcher.
            errorListener.invoke(new PSError(new IllegalStateException("Do not forget to pass required credential"),
                  PSErrorCode.ERROR_INSUFFICIENT_DATA));
            result = Unit.INSTANCE;
         }
      }

      return result;
   }
}
