package org.apache.spark.metrics.sink

import com.amazonaws.services.glue.util.ProxyInfo
import com.typesafe.config.Config

/**
 * The proxy that the CloudWatch metrics and logs clients go through, under the name these files call:
 * the `proxy.host` and `proxy.port` that ProxyInfo reads from the endpoint config.
 */
class MetricsProxyInfo(proxy: ProxyInfo) {
  def getHost(): String = proxy.getHost
  def getPort(): Int = proxy.getPort
}

object MetricsProxyInfo {
  def fromConfig(config: Config): MetricsProxyInfo = new MetricsProxyInfo(ProxyInfo.fromConfig(config))
}
