/*
 * Builds a JettyConfig from a properties file named by WebConfig and passes it, together with an
 * IxvovexHandler, to JettyStarter. Only the HTTP port, the cookie mode and three buffer sizes are
 * set; no HTTPS settings are passed. The four numeric keys are required and must be at least 1,
 * while cookiesWithSpaces is optional.
 */
package com.ixvovex.warl.pro;

import com.ixvovex.pro.web.jetty.JettyConfig;
import com.ixvovex.pro.web.jetty.JettyStarter;
import com.ixvovex.warl.pro.config.WebConfig;
import com.ixvovex.warl.pro.handler.IxvovexHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.jetty.server.Handler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads HTTP settings from the launcher's properties file and starts Jetty with an IxvovexHandler.
 */
public class JettyStarterWrapper {
    private static Logger logger = LoggerFactory.getLogger(JettyStarterWrapper.class);

    /**
     * The config is read before the handler is built, so a bad or missing file throws before Jetty
     * is touched.
     */
    public static void start(final WebConfig webConfig) throws Exception {
        final JettyConfig config = getJettyConfig(webConfig);
        final Handler handler = new IxvovexHandler(webConfig);
        logger.info("Configuration is ready, now starting Jetty web server...");
        JettyStarter.start(config, handler);
    }

    private static JettyConfig getJettyConfig(final WebConfig webConfig) {
        final HttpConfig httpConfig = getHttpConfig(webConfig);
        // The port is validated to be at least 1, so JettyStarter's skip-on-zero check never drops
        // the HTTP connector for configs built here.
        return new JettyConfig()
                .withHttpPort(httpConfig.port)
                .withCookiesWithSpaces(httpConfig.cookiesWithSpaces)
                .withOutputBufferSize(httpConfig.outputBufferSize)
                .withRequestHeaderSize(httpConfig.requestHeaderSize)
                .withResponseHeaderSize(httpConfig.responseHeaderSize);
    }


    public static void stop() throws Exception {
        JettyStarter.stop();
    }


    /**
     * A missing file raises IllegalStateException, and an IOException while reading is wrapped in
     * one. try-with-resources closes the stream either way.
     */
    private static HttpConfig getHttpConfig(final WebConfig webConfig) {
        final String warLauncherConfigFilePath = webConfig.getWarLauncherConfigFile();
        logger.info("warLauncherConfigFilePath: {}", warLauncherConfigFilePath);
        final File warLauncherConfigFile = new File(warLauncherConfigFilePath);
        if (!warLauncherConfigFile.exists()) {
            throw new IllegalStateException("Could not find configuration file " + warLauncherConfigFilePath);
        }

        try (final FileInputStream fis = new FileInputStream(warLauncherConfigFile)) {
            final Properties properties = new Properties();
            properties.load(fis);
            final HttpConfig httpConfig = new HttpConfig();
            // A missing key gives Integer.parseInt(null), and text such as "abc" also fails, both
            // with NumberFormatException. For example, port=8080 passes and port=0 throws
            // IllegalArgumentException.
            httpConfig.outputBufferSize = getPositiveValue("outputBufferSize", properties);
            httpConfig.requestHeaderSize = getPositiveValue("requestHeaderSize", properties);
            httpConfig.responseHeaderSize = getPositiveValue("responseHeaderSize", properties);
            httpConfig.port = getPositiveValue("port", properties);
            // Only "true" in any letter case yields true, so "yes" or a missing key gives false.
            httpConfig.cookiesWithSpaces = Boolean.parseBoolean(properties.getProperty("cookiesWithSpaces", "false"));
            logger.info("Got config {}", httpConfig);
            return httpConfig;
        } catch (final IOException e) {
            throw new IllegalStateException("Could not read configuration from " + warLauncherConfigFilePath, e);
        }
    }

    /**
     * Rejects zero and negative values; the name goes into the message to show which key failed.
     */
    private static int getPositiveValue(final String name, final Properties properties) {
        final int value = Integer.parseInt(properties.getProperty(name));
        if (value < 1) {
            throw new IllegalArgumentException(name + " must be bigger than 0");
        }
        return value;
    }

    /**
     * A mutable holder filled field by field in getHttpConfig; toString feeds the "Got config" log
     * line.
     */
    private static class HttpConfig {

        private int outputBufferSize;

        private int requestHeaderSize;

        private int responseHeaderSize;

        private int port;

        private boolean cookiesWithSpaces;

        @Override
        public String toString() {
            return "HttpConfig{" +
                    "outputBufferSize=" + outputBufferSize +
                    ", requestHeaderSize=" + requestHeaderSize +
                    ", responseHeaderSize=" + responseHeaderSize +
                    ", port=" + port +
                    ", cookiesWithSpaces=" + cookiesWithSpaces +
                    '}';
        }
    }
}
