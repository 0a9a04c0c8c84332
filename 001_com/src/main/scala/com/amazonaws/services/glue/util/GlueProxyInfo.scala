package com.amazonaws.services.glue.util

import com.typesafe.config.Config

/**
 * The proxy that the Glue and Data Catalog clients go through, under the name these files call: the
 * `proxy.host` and `proxy.port` that ProxyInfo reads from the endpoint config.
 */
class GlueProxyInfo(proxy: ProxyInfo) {
  def getHost(): String = proxy.getHost
  def getPort(): Int = proxy.getPort
}

object GlueProxyInfo {
  def fromConfig(config: Config): GlueProxyInfo = new GlueProxyInfo(ProxyInfo.fromConfig(config))
}
