package com.ixvovex.pro.web.jetty;

/**
 * Settings read by {@link JettyStarter}. A port of 0 leaves that connector out; HTTPS is off unless
 * httpsPort and the key store are set.
 */
public class JettyConfig {
    int httpPort;
    int httpsPort;
    String keyStoreType = "JKS";
    String keyStoreFile;
    String keyStorePassword = "";
    int outputBufferSize;
    int requestHeaderSize;
    int responseHeaderSize;
    boolean cookiesWithSpaces;

    public JettyConfig withHttpPort(final int httpPort) {
        this.httpPort = httpPort;
        return this;
    }

    public JettyConfig withCookiesWithSpaces(final boolean cookiesWithSpaces) {
        this.cookiesWithSpaces = cookiesWithSpaces;
        return this;
    }

    public JettyConfig withOutputBufferSize(final int outputBufferSize) {
        this.outputBufferSize = outputBufferSize;
        return this;
    }

    public JettyConfig withRequestHeaderSize(final int requestHeaderSize) {
        this.requestHeaderSize = requestHeaderSize;
        return this;
    }

    public JettyConfig withResponseHeaderSize(final int responseHeaderSize) {
        this.responseHeaderSize = responseHeaderSize;
        return this;
    }
}
