/*
 * Forwards a fetched TmdbModel unchanged to the request's hTmdbListener. The field is read
 * directly, not through a getter.
 */
package com.dorvobex.purplesdk.sdkrequest.requests;

import com.dorvobex.purplesdk.sdkmodels.tmdb_models.TmdbModel;

import io.vod.neun.o06;
import io.vod.neun.pic;
import io.vod.neun.ti5;
import io.vod.neun.xd4;

public final class FetchTmdbSuccessHandler extends o06 implements xd4 {
   public final PSFetchDataRequest request;

   public FetchTmdbSuccessHandler(PSFetchDataRequest request) {
      super(1);
      this.request = request;
   }

   @Override
   public final Object invoke(Object o) {
      TmdbModel model = (TmdbModel)o;
      ti5.p(model, "it");
      // If hTmdbListener is null, the model is simply discarded and the call still returns pic.a.
      xd4 tmdbListener = this.request.hTmdbListener;
      if (tmdbListener != null) {
         tmdbListener.invoke(model);
      }

      return pic.a;
   }
}
