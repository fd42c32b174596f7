/*
 * Runs cloud calls that add a device, list devices, activate a device on a plan and list plans.
 * Each nested builder collects listeners and values, and its execute creates a fresh
 * PCloudDeviceRequest, copies the listeners into it and calls the matching private method with a
 * new RequestParams. That method checks its inputs and then either starts the call through
 * PsCloudApiRepository or reports error code 6 at once. Replies come back through
 * SdkResponseCallback objects, which map ApiErrorMessage to code 27 and other throwables to code
 * 1. Successes carry a code per operation: 9, 19, 21 or 20.
 */
package com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.requests

import com.dorvobex.purplesdk.sdkmodels.PSCloudError
import com.dorvobex.purplesdk.sdkmodels.cloudsync.AddDeviceModel
import com.dorvobex.purplesdk.sdknums.PSErrorCode
import com.dorvobex.purplesdk.sdknums.PSSuccessCode
import com.dorvobex.purplesdk.sdkrequest.cloudsync.purplesync.builders.PCloudDeviceRequestBuilder
import io.vod.neun.ApiErrorMessage
import io.vod.neun.CloudRequestHelper
import io.vod.neun.FetchDevicesListTask
import io.vod.neun.FetchPlanListTask
import io.vod.neun.PsCloudApiRepository
import io.vod.neun.RequestParams
import io.vod.neun.SdkResponseCallback
import io.vod.neun.getDeviceUrl
import io.vod.neun.getPlanUrl
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PCloudDeviceRequest : KoinComponent {

    @JvmField
    internal var hSuccessListener: ((Int, Any?) -> Unit)? = null

    /**
     * May stay null, in which case every failure, including missing input, is dropped without
     * notice.
     */
    @JvmField
    internal var hErrorListener: ((PSCloudError) -> Unit)? = null

   /**
    * Resolved from Koin on first use, so a request that fails its input check never touches the
    * repository.
    */
   private val psCloudApiRepository : PsCloudApiRepository by lazy { get() }

    class AddDeviceCloudUserBuilder : PCloudDeviceRequestBuilder {

        private var hSuccessListener: ((Int, Any?) -> Unit)? = null
        private var hErrorListener: ((PSCloudError) -> Unit)? = null
        private var addDeviceModel: AddDeviceModel? = null

        /**
         * A null argument is ignored, so any model set earlier is kept rather than cleared.
         */
        fun setAddDeviceModel(addDeviceModel: AddDeviceModel?): AddDeviceCloudUserBuilder {
            if (addDeviceModel != null) {
                this.addDeviceModel = addDeviceModel
            }
            return this
        }


        /**
         * Builds a new request each time, so the listeners are captured at this moment and later
         * setter calls do not affect a call already started.
         */
        fun execute() {
            val params = RequestParams()
            params.addDeviceModel = addDeviceModel
            val request = PCloudDeviceRequest()
            request.hSuccessListener = hSuccessListener
            request.hErrorListener = hErrorListener
            request.addDeviceCloudUser(params)
        }

        override fun onSuccessResponse(listener: (Int, Any?) -> Unit): AddDeviceCloudUserBuilder {
            this.hSuccessListener = listener
            return this
        }

        override fun onErrorResponse(listener: (PSCloudError) -> Unit): AddDeviceCloudUserBuilder {
            this.hErrorListener = listener
            return this
        }
    }


    /**
     * Takes no parameters of its own; the request depends only on the credential in RequestParams.
     */
    class GetDevicesListCloudUserBuilder: PCloudDeviceRequestBuilder {

        private var hSuccessListener: ((Int, Any?) -> Unit)? = null
        private var hErrorListener: ((PSCloudError) -> Unit)? = null

        fun execute() {
            val params = RequestParams()
            val request = PCloudDeviceRequest()
            request.hSuccessListener = hSuccessListener
            request.hErrorListener = hErrorListener
            request.getDevicesListCloudUser(params)
        }

        override fun onSuccessResponse(listener: (Int, Any?) -> Unit): GetDevicesListCloudUserBuilder {
            this.hSuccessListener = listener
            return this
        }

        override fun onErrorResponse(listener: (PSCloudError) -> Unit): GetDevicesListCloudUserBuilder {
            this.hErrorListener = listener
            return this
        }
    }



    class ActivateDeviceCloudUserBuilder : PCloudDeviceRequestBuilder {

        private var hSuccessListener: ((Int, Any?) -> Unit)? = null
        private var hErrorListener: ((PSCloudError) -> Unit)? = null
        private var deviceId: String? = null
        private var planId: String? = null

        /**
         * If execute runs without this call, both ids reach the activate step as null.
         */
        fun setRequiredParams(deviceId:String,planId:String): ActivateDeviceCloudUserBuilder {
            this.deviceId = deviceId
            this.planId = planId
            return this
        }


        fun execute() {
            val params = RequestParams()
            params.deviceId=deviceId
            params.planId=planId
            val request = PCloudDeviceRequest()
            request.hSuccessListener = hSuccessListener
            request.hErrorListener = hErrorListener
            request.activateDeviceCloudUser(params)
        }

        override fun onSuccessResponse(listener: (Int, Any?) -> Unit): ActivateDeviceCloudUserBuilder {
            this.hSuccessListener = listener
            return this
        }

        override fun onErrorResponse(listener: (PSCloudError) -> Unit): ActivateDeviceCloudUserBuilder {
            this.hErrorListener = listener
            return this
        }
    }

    /**
     * Same shape as the device list builder, but its execute leads to the plan list call.
     */
    class GetPlanListCloudBuilder: PCloudDeviceRequestBuilder {

        private var hSuccessListener: ((Int, Any?) -> Unit)? = null
        private var hErrorListener: ((PSCloudError) -> Unit)? = null

        fun execute() {
            val params = RequestParams()
            val request = PCloudDeviceRequest()
            request.hSuccessListener = hSuccessListener
            request.hErrorListener = hErrorListener
            request.getPlanListCloud(params)
        }

        override fun onSuccessResponse(listener: (Int, Any?) -> Unit): GetPlanListCloudBuilder {
            this.hSuccessListener = listener
            return this
        }

        override fun onErrorResponse(listener: (PSCloudError) -> Unit): GetPlanListCloudBuilder {
            this.hErrorListener = listener
            return this
        }
    }

    /**
     * A null result from the helper is treated as missing input and reported synchronously as code
     * 6. Otherwise the reply arrives later in AddDeviceCloudUserCallback, which reports success as
     * code 9.
     */
    private fun addDeviceCloudUser(params: RequestParams) {
        // runs only when both the credential and the device model are present
        val job = CloudRequestHelper.addDevice(
            params.credential,
            params.addDeviceModel
        ) { credential, addDeviceModel ->
            psCloudApiRepository.addDevice(credential, addDeviceModel, AddDeviceCloudUserCallback(this))
        }
        if (job == null) {
            hErrorListener?.let {
                it.invoke(
                    PSCloudError(
                        IllegalStateException("Do not forget to pass required credential"),
                        PSErrorCode.ERROR_INSUFFICIENT_DATA,
                        "Do not forget to pass required credential"
                    )
                )
            }
        }
    }

    /**
     * job is the Job returned by launch when a credential exists and null when it does
     * not. Only the null case triggers the synchronous code 6 error below.
     */
    private fun getDevicesListCloudUser(params: RequestParams) {
        val job = params.credential?.let {
            val url = getDeviceUrl(it)
            // This inline callback repeats the shared error mapping and reports a success as code
            // 19 with the raw data.
            val callback = object : SdkResponseCallback {
                override fun onSdkError(t: Throwable) {
                    // An ApiErrorMessage passes its own message on with code 27. Any other
                    // throwable becomes code 1 with no message argument.
                    if (t is ApiErrorMessage) {
                        hErrorListener?.let { listener ->
                            listener.invoke(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message))
                        }
                    } else {
                        hErrorListener?.let { listener ->
                            listener.invoke(PSCloudError(t, PSErrorCode.ERROR_FROM_API))
                        }
                    }
                }

                override fun onSdkResponse(data: Any?) {
                    hSuccessListener?.invoke(PSSuccessCode.SUCCESS_GET_DEVICES, data)
                }

                // Tokens are not used by this call.
                override fun onSdkToken(token: String) {
                }
            }
            // FetchDevicesListTask runs as the coroutine body in the repository's scope, so the
            // listeners are called from within that scope rather than from the caller's thread.
            psCloudApiRepository.coroutineScope.launch(
                block = FetchDevicesListTask(psCloudApiRepository, url, callback)
            )
        }
        if (job == null) {
            hErrorListener?.let {
                it.invoke(
                    PSCloudError(
                        IllegalStateException("Do not forget to pass required credential"),
                        PSErrorCode.ERROR_INSUFFICIENT_DATA,
                        "Do not forget to pass required credential"
                    )
                )
            }
        }
    }

    /**
     * Missing input is reported as code 6. Otherwise the reply goes to
     * ActivateDeviceCloudUserCallback, which reports success as code 21.
     */
    private fun activateDeviceCloudUser(params: RequestParams) {
        // runs only when the credential, device id and plan id are all present
        val job = CloudRequestHelper.activateDevice(
            params.credential,
            params.deviceId,
            params.planId
        ) { credential, deviceId, planId ->
            psCloudApiRepository.activateDevice(credential, deviceId, planId, ActivateDeviceCloudUserCallback(this))
        }
        if (job == null) {
            hErrorListener?.let {
                it.invoke(
                    PSCloudError(
                        IllegalStateException("Do not forget to pass required credential"),
                        PSErrorCode.ERROR_INSUFFICIENT_DATA,
                        "Do not forget to pass required credential"
                    )
                )
            }
        }
    }

    /**
     * Follows the same flow as the device list call, but uses the plan URL, FetchPlanListTask and
     * success code 20.
     */
    private fun getPlanListCloud(params: RequestParams) {
        val job = params.credential?.let {
            val url = getPlanUrl(it)
            val callback = object : SdkResponseCallback {
                override fun onSdkError(t: Throwable) {
                    if (t is ApiErrorMessage) {
                        hErrorListener?.let { listener ->
                            listener.invoke(PSCloudError(t, PSErrorCode.ERROR_CUSTOM_EXCEPTION, t.message))
                        }
                    } else {
                        hErrorListener?.let { listener ->
                            listener.invoke(PSCloudError(t, PSErrorCode.ERROR_FROM_API))
                        }
                    }
                }

                override fun onSdkResponse(data: Any?) {
                    hSuccessListener?.invoke(PSSuccessCode.SUCCESS_GET_PLANS, data)
                }

                override fun onSdkToken(token: String) {
                }
            }
            psCloudApiRepository.coroutineScope.launch(
                block = FetchPlanListTask(psCloudApiRepository, url, callback)
            )
        }
        // With no error listener set, a missing credential ends the call with no callback at all.
        if (job == null) {
            hErrorListener?.let {
                it.invoke(
                    PSCloudError(
                        IllegalStateException("Do not forget to pass required credential"),
                        PSErrorCode.ERROR_INSUFFICIENT_DATA,
                        "Do not forget to pass required credential"
                    )
                )
            }
        }
    }

}
