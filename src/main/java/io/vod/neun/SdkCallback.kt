package io.vod.neun

import com.dorvobex.purplesdk.sdkmodels.VpnModel
import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel
import java.io.InputStream
import java.util.ArrayList

/**
 * Receives the outcome of an SDK network call. ApiRepository calls these on its IO thread; moving
 * to the main thread is the receiver's business. Only a reply and an error must be taken; the other
 * callbacks do nothing unless overridden.
 */
interface SdkCallback {
    /** A reply; from ApiRepository.get/post/fetchPublicIp/postForm it is the body text (a String). */
    fun onSdkResponse(response: Any?)

    fun onSdkToken(token: String) {}

    /** An HTTP error status gives ApiUrls.parseApiError's exception; no connection gives NetworkException. */
    fun onSdkError(t: Throwable)

    /** A streamed body (ApiRepository.fetchFromUrl); the receiver reads and closes it. */
    fun onSdkResponseInInputStream(inputStream: InputStream) {}

    fun onSdkCategory(categories: ArrayList<CategoryModel>) {}

    fun onSdkVpnResponse(vpn: VpnModel) {}

    /** A DNS hit: data is the parsed reply, dnsInfoModel the portal it names (see ChainHandler). */
    fun onSdkResponseWithDns(data: Any?, dnsInfoModel: DnsInfoModel) {}
}
