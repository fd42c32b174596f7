// Stand-in server for the PS-cloud account API (the purplesync cloud), the device and plan calls of PCloudDeviceRequest,
// under /ps-cloud/ (the SDK's cloudUrl is [StubServer.url] + "ps-cloud/"). Each account is known by the token its
// calls carry (`?token=`); it keeps each account's devices and the plans a test or a run puts in, in memory.
package stubs

import java.util.concurrent.ConcurrentHashMap

class PsCloudStub : HostStub {
    /** The path prefix the routes are served under. */
    val prefix = "/ps-cloud/"

    /** A plan a device can be activated on. */
    data class Plan(val id: String, val name: String, val days: Int)

    /** A device of an account; active once activated on a plan. */
    data class Device(val id: String, val deviceTitle: String, val macAddress: String?, var planId: String? = null, var active: Boolean = false)

    private val plans = ConcurrentHashMap<String, Plan>()
    private val accounts = ConcurrentHashMap<String, MutableList<Device>>()

    /** A page (e.g. a proxy's HTML) answered with 200 in place of every route's reply while set; null: the API answers. */
    @Volatile
    var page: String? = null

    /** Opens an account known by token (a signed-in user), with no devices. */
    fun addAccount(token: String) {
        accounts.putIfAbsent(token, mutableListOf())
    }

    fun addPlan(id: String, name: String, days: Int) {
        plans[id] = Plan(id, name, days)
    }

    /** The devices of the account token, as its calls left them. */
    fun devices(token: String): List<Device> = accounts[token].orEmpty().toList()

    private val routes = mapOf<String, (StubRequest, MutableList<Device>) -> StubReply>(
        /** POST add-device?token= {device_title, mac_address}: {message, device}; 422 {errors: {device_title: [..]}} without a title. */
        "POST add-device" to { r, devices ->
            val title = r.param("device_title")
            if (title.isNullOrBlank()) json(mapOf("errors" to mapOf("device_title" to listOf("The device title field is required."))), 422)
            else synchronized(devices) {
                val device = Device((devices.size + 1).toString(), title, r.param("mac_address")).also { devices += it }
                json(mapOf("message" to "Device $title added", "device" to device.toJson()))
            }
        },
        /** GET get-device?token=: {devices: [{id, device_title, mac_address, plan_id, active}]}. */
        "GET get-device" to { _, devices -> json(mapOf("devices" to synchronized(devices) { devices.map { it.toJson() } })) },
        /** POST device-active?token= {device_id, plan_id}: {message, device}, the device active on the plan; 404 {message} for an unknown device or plan. */
        "POST device-active" to { r, devices ->
            val device = synchronized(devices) { devices.firstOrNull { it.id == r.param("device_id") } }
            val plan = plans[r.param("plan_id").orEmpty()]
            when {
                device == null -> json(mapOf("message" to "Device not found."), 404)
                plan == null -> json(mapOf("message" to "Plan not found."), 404)
                else -> {
                    device.planId = plan.id
                    device.active = true
                    json(mapOf("message" to "Device activated.", "device" to device.toJson()))
                }
            }
        },
        /** GET get-plan?token=: {plans: [{id, name, days}]}. */
        "GET get-plan" to { _, _ -> json(mapOf("plans" to plans.values.sortedBy { it.id }.map { mapOf("id" to it.id, "name" to it.name, "days" to it.days) })) },
    )

    private fun Device.toJson() = mapOf("id" to id, "device_title" to deviceTitle, "mac_address" to macAddress, "plan_id" to planId, "active" to active)

    /** A call of an unknown token: 401 {message}. */
    override fun answer(request: StubRequest): StubReply? {
        if (!request.path.startsWith(prefix)) return null
        val route = routes["${request.method} ${request.path.removePrefix(prefix)}"] ?: return null
        page?.let { return text(it, contentType = "text/html; charset=utf-8") }
        val devices = accounts[request.query["token"].orEmpty()] ?: return json(mapOf("message" to "Unauthenticated."), 401)
        return route(request, devices)
    }
}
