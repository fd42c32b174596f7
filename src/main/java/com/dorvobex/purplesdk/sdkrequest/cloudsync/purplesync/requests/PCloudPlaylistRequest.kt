/*
 * Holds a lazily injected playlist repository and private listeners. invokeError wraps a given
 * message in an IllegalStateException and reports it as code 6; it does nothing when no error
 * listener is set.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import io.vod.neun.PSCloudPlaylistApiRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

 class PCloudPlaylistRequest :KoinComponent {
    private val psCloudPlaylistApiRepository: PSCloudPlaylistApiRepository by lazy { get() }

    /**
     * Private, unlike the device request's listeners, so only code inside this class can set or
     * read it.
     */
    private var hSuccessListener: ((Int, Any?) -> Unit)? = null

    private var hErrorListener: ((PSCloudError) -> Unit)? = null

    
    private fun invokeError(errorMessage: String) {
        hErrorListener?.let {
            it.invoke(
                PSCloudError(
                    errorThrowable = IllegalStateException(errorMessage),
                    errorCode = PSErrorCode.ERROR_INSUFFICIENT_DATA,
                    errorMessage = errorMessage
                )
            )
        }
    }

}
