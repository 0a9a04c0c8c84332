package com.amazonaws.services.glue.util

import com.typesafe.config.Config

/**
 * The proxy that the Glue and Data Catalog clients go through: `proxy.host` and `proxy.port` of the
 * endpoint config. Without them the host is null and the port -1, the SDK's "no proxy".
 */
class GlueProxyInfo(host: String, port: Int) {
  def getHost(): String = host
  def getPort(): Int = port
}

object GlueProxyInfo {
  def fromConfig(config: Config): GlueProxyInfo = new GlueProxyInfo(
    if (config.hasPath("proxy.host")) config.getString("proxy.host") else null,
    if (config.hasPath("proxy.port")) config.getInt("proxy.port") else -1)
}
