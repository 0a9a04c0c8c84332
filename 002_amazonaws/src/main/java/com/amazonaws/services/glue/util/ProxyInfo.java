package com.amazonaws.services.glue.util;

import com.typesafe.config.Config;

import lombok.Value;

/**
 * The proxy the crawler's AWS clients go through: {@code proxy.host} and {@code proxy.port} of the
 * config (as 001's MetricsProxyInfo reads them). Without them the host is null and the port -1, which
 * ClientConfiguration takes as "no proxy".
 */
@Value
public class ProxyInfo {
    public static final ProxyInfo withoutProxy = new ProxyInfo(null, -1);

    String host;
    int port;

    public static ProxyInfo fromConfig(Config config) {
        return new ProxyInfo(config.hasPath("proxy.host") ? config.getString("proxy.host") : null,
                config.hasPath("proxy.port") ? config.getInt("proxy.port") : -1);
    }
}
