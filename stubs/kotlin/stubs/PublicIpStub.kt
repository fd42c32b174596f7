// Stand-in server for https://checkip.justwatch.com/, reached through PurpleSDK.hostRedirects
// (origin -> this server, path kept): GET / answers the caller's address as plain text.
package stubs

class PublicIpStub : HostStub {
    /** When set, answered instead of the caller's address (a test that needs a known public IP). */
    @Volatile
    var address: String? = null

    /** "/" is the path the redirect keeps (https://checkip.justwatch.com/ -> <url>). */
    override fun answer(request: StubRequest): StubReply? {
        if (request.method != "GET" || request.path != "/") return null
        return text(address ?: request.remoteAddress)
    }
}
