/*
 * Builds a Jetty server from a JettyConfig and starts it with the given handler. It adds a plain
 * HTTP connector when httpPort is nonzero and an SSL connector when httpsPort is nonzero, each
 * with its own HttpConfiguration built from the same settings. A JMX MBean container is
 * registered, and the server is kept in a static field so that stop() can reach it.
 */
package com.ixvovex.pro.web.jetty;

import java.lang.management.ManagementFactory;

import org.eclipse.jetty.http.CookieCompliance;
import org.eclipse.jetty.io.ArrayByteBufferPool;
import org.eclipse.jetty.io.LeakTrackingByteBufferPool;
import org.eclipse.jetty.jmx.MBeanContainer;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JettyStarter {
    private static Logger logger = LoggerFactory.getLogger(JettyStarter.class);
    /**
     * Set by start() and cleared by stop(); null means no server is running from here.
     */
    private static Server server = null;

    public static void start(final JettyConfig config, final Handler handler) throws Exception {
        server = new Server();
        setupNormalConnector(config, server);
        setupSSLConnector(config, server);

        server.setHandler(handler);
        // Registering the container both as listener and as bean exposes the Jetty components in
        // the platform MBean server for JMX.
        final MBeanContainer mbContainer = new MBeanContainer(ManagementFactory.getPlatformMBeanServer());
        server.addEventListener(mbContainer);
        server.addBean(mbContainer);

        logger.info("Configuration is read, now starting Jetty web server...");
        server.start();
        logger.info("Started Jetty");
    }

    private static void setupNormalConnector(final JettyConfig config, final Server server) {
        if (config.httpPort == 0) {
            return;
        }

        // The nulls select Jetty's default executor and scheduler, and the two -1 values let Jetty
        // size acceptors and selectors itself. The buffer pool is wrapped to track leaks.
        final ServerConnector connector =
                new ServerConnector(server, null, null, new LeakTrackingByteBufferPool(new ArrayByteBufferPool()), -1, -1, getHttpConnectionFactory(config));
        logger.info("using port '{}' for http connections", config.httpPort);
        connector.setPort(config.httpPort);
        server.addConnector(connector);
    }

    private static void setupSSLConnector(final JettyConfig config, final Server server) {
        if (config.httpsPort == 0) {
            return;
        }

        final String keyStoreType = config.keyStoreType;
        logger.info("using '" + keyStoreType + "' as key store type");
        final String keyStoreFile = config.keyStoreFile;
        final String keyStorePassword = config.keyStorePassword;
        final int sslPort = config.httpsPort;
        logger.info("using port '{}' for https connections", sslPort);

        // Create a basic jetty SSL config
        final SslContextFactory sslContextFactory = new SslContextFactory();
        sslContextFactory.setKeyStoreType(keyStoreType);
        sslContextFactory.setKeyStorePath(keyStoreFile);
        // The password is set only when non-empty, so an empty value leaves the factory default in
        // place.
        if (!keyStorePassword.isEmpty()) {
            sslContextFactory.setKeyStorePassword(keyStorePassword);
        }

        // Calls getHttpConnectionFactory again, so the SSL connector gets its own configuration
        // with the same sizes and cookie mode.
        final ServerConnector sslConnector = new ServerConnector(server, sslContextFactory, new ConnectionFactory[]{getHttpConnectionFactory(config)});
        sslConnector.setPort(sslPort);
        server.addConnector(sslConnector);
    }

    private static HttpConnectionFactory getHttpConnectionFactory(final JettyConfig config) {
        final HttpConfiguration httpConfiguration = new HttpConfiguration();
        httpConfiguration.setOutputBufferSize(config.outputBufferSize);
        httpConfiguration.setRequestHeaderSize(config.requestHeaderSize);
        httpConfiguration.setResponseHeaderSize(config.responseHeaderSize);

        // Keeps the Server and X-Powered-By headers out of responses.
        httpConfiguration.setSendServerVersion(false);
        httpConfiguration.setSendXPoweredBy(false);

        if (config.cookiesWithSpaces) {
            logger.info("Starting in a mode that supports cookies with spaces");
            // Without this flag Jetty's default cookie compliance applies.
            httpConfiguration.setCookieCompliance(CookieCompliance.RFC2965);
        }
        return new HttpConnectionFactory(httpConfiguration);
    }

    /**
     * A second call finds null and does nothing.
     */
    public static void stop() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
