package com.dorvobex.purplesdk.sdkrequest.cloudsync.mediamanagement.requests;

import com.dorvobex.purplesdk.sdkmodels.PSCloudError;

import io.vod.neun.bx1;
import io.vod.neun.c5a;
import io.vod.neun.lu1;
import io.vod.neun.ne4;
import io.vod.neun.pic;
import io.vod.neun.tmb;
import io.vod.neun.ue0;
import io.vod.neun.xd4;
import io.vod.neun.xi5;
import io.vod.neun.PayloadDecoder;

/**
 * Decodes a cloud payload and reports it under code 17, falling back to an empty string and
 * reporting exceptions as error 26.
 */
public final class CloudPayloadDecoder extends tmb implements ne4 {
    public final String payload;
    public final PMediaMCloudLoginRequest request;

    public CloudPayloadDecoder(String payload, PMediaMCloudLoginRequest request, lu1 continuation) {
        super(2, continuation);
        this.payload = payload;
        this.request = request;
    }

    @Override
    public final lu1 create(Object o, lu1 continuation) {
        return new CloudPayloadDecoder(payload, request, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((CloudPayloadDecoder) create((bx1) o, (lu1) o1)).invokeSuspend(pic.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        xi5.l();
        c5a.n(o);
        delivered: {
            try {
                String payload = this.payload;
                // A null payload and a null decode result both fall through to the empty-string
                // report.
                if (payload != null) {
                    String decoded = PayloadDecoder.decode(payload);
                    if (decoded != null) {
                        ne4 listener = request.hSuccessListener;
                        pic result;
                        if (listener != null) {
                            listener.invoke(ue0.f(17), decoded);
                            result = pic.a;
                        } else {
                            result = null;
                        }
                        // The labelled break skips the empty-string report only after a listener
                        // actually received the decoded text.
                        if (result != null) {
                            break delivered;
                        }
                    }
                }
                // nothing decoded or no listener took it: report an empty payload
                ne4 listener = request.hSuccessListener;
                // The listener is read again here. If it is still null, neither success nor error
                // is reported.
                if (listener != null) {
                    listener.invoke(ue0.f(17), "");
                }
            } catch (Exception e) {
                xd4 errorListener = request.hErrorListener;
                if (errorListener != null) {
                    errorListener.invoke(new PSCloudError(new Throwable(e.getLocalizedMessage()), 26, e.getLocalizedMessage()));
                }
            }
        }
        return pic.a;
    }
}
