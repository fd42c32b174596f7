package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.ResponseDecoder;
import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.ue0;
import io.vod.neun.xd4;
import io.vod.neun.xi5;

/**
 * Decodes a login payload and reports it to hSuccessListener with 18.
 */
public final class DecodeResultContinuation extends tmb implements ne4 {

    public final PMediaMCloudLoginRequest loginRequest;
    public final String payload;

    public DecodeResultContinuation(String payload, PMediaMCloudLoginRequest loginRequest, lu1 completion) {
        super(2, completion);
        this.payload = payload;
        this.loginRequest = loginRequest;
    }

    @Override
    public lu1 create(Object value, lu1 completion) {
        return new DecodeResultContinuation(this.payload, this.loginRequest, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((DecodeResultContinuation) create((bx1) p1, (lu1) p2)).invokeSuspend(pic.a);
    }

    @Override
    public Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        try {

            String decrypted = this.payload;
            pic done = null;

            // A null payload skips decoding and goes straight to the empty result.
            if (decrypted != null) {

                decrypted = ResponseDecoder.decode(this.payload);

                if (decrypted != null) {
                    String response = decrypted;
                    ne4 l = loginRequest.hSuccessListener;
                    if (l != null) {
                        l.invoke(ue0.f(18), response);
                        done = pic.a;
                    }

                }
            }

            // Reports an empty result when nothing could be decoded.
            if (done == null) {

                ne4 l = loginRequest.hSuccessListener;
                if (l != null) {
                    l.invoke(ue0.f(18), "");
                    pic unit = pic.a;
                }
            }

        } catch (Exception e) {
            xd4 errorListener = loginRequest.hErrorListener;

            if (errorListener != null) {
                errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
            }
        }

        return pic.a;
    }

}
