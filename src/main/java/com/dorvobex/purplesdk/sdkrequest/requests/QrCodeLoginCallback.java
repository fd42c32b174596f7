package com.dorvobex.purplesdk.sdkrequest.requests;

import io.vod.neun.JsonResponseParser;
import io.vod.neun.LoginInfo;

/**
 * QR-code login, the back office's reply to the posted code (LoginQrCodeRequestHandler): the
 * playlist linked to the code, {type, name, url, username, password, epg}, saved as the current
 * connection (LoginReplyCallback); a reply without a playlist url gives error 8.
 */
public final class QrCodeLoginCallback extends LoginReplyCallback {
   public QrCodeLoginCallback(PSLoginRequest request, LoginInfo loginInfo) {
      super(request, loginInfo, (reply, info) -> JsonResponseParser.parsePlaylist(reply));
   }
}
