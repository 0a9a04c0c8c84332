package org.apache.spark.metrics.sink

import com.typesafe.config.Config

/**
 * The proxy that the CloudWatch metrics and logs clients go through: `proxy.host` and `proxy.port`
 * of the endpoint config. Without them the host is null and the port -1, the SDK's "no proxy".
 */
class MetricsProxyInfo(host: String, port: Int) {
  def getHost(): String = host
  def getPort(): Int = port
}

object MetricsProxyInfo {
  def fromConfig(config: Config): MetricsProxyInfo = new MetricsProxyInfo(
    if (config.hasPath("proxy.host")) config.getString("proxy.host") else null,
    if (config.hasPath("proxy.port")) config.getInt("proxy.port") else -1)
}
