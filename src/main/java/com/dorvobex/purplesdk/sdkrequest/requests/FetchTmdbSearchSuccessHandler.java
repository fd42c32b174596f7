/*
 * Passes a SearchTmdbModel from a search fetch unchanged to the request's hTmdbSearchListener. The
 * field is read directly at call time.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.search_tmdb.SearchTmdbModel;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xd4;

public final class FetchTmdbSearchSuccessHandler extends o06 implements xd4 {
   public final PSFetchDataRequest request;

   public FetchTmdbSearchSuccessHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object o) {
      SearchTmdbModel model = (SearchTmdbModel)o;
      ti5.p(model, "it");
      // A null hTmdbSearchListener means the model is discarded, and the call still returns pic.a.
      xd4 tmdbSearchListener = this.request.hTmdbSearchListener;
      if (tmdbSearchListener != null) {
         tmdbSearchListener.invoke(model);
      }

      return pic.a;
   }
}
