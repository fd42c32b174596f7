package io.vod.neun

/**
 * A portal address from the reseller/DNS service: url is the portal's player API
 * ("http://host:port/player_api.php"; ResellerInitCallback strips "/player_api.php" to get the
 * base URL) and port its port as decimal digits ("8080"; ResellerInitCallback parses it).
 */
open class DnsInfoModel(val url: String, val port: String) {
    override fun toString() = "DnsInfoModel(url=$url, port=$port)"
}

/**
 * One entry of a multi-DNS chain (ChainHandler): the portal it stands for (url, port, handed on as
 * the DnsInfoModel of onSdkResponseWithDns) and endpoint, the URL the DNS lookup is posted to ("" for
 * an entry that has none).
 */
class EndpointConfig(url: String, port: String, val endpoint: String) : DnsInfoModel(url, port) {
    override fun toString() = "EndpointConfig(url=$url, port=$port, endpoint=$endpoint)"
}
