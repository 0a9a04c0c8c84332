/*
 * Starts the WAR launcher on a real local port against exploded WAR folders in a JUnit temp
 * directory, then checks over HTTP that each request path reaches the right web app. config writes
 * the properties file the launcher reads, including the port, and places the app and temp folders
 * below the same temp directory. Each test that starts the server stops it again.
 */
package com.ixvovex.warl.pro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixvovex.warl.pro.config.WebConfig;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JettyStarterWrapperTest {

    @TempDir
    Path dir;

    private WebConfig config(String port) throws Exception {
        Path props = dir.resolve("warlauncher.properties");
        Files.write(props, ("outputBufferSize=32768\nrequestHeaderSize=8192\nresponseHeaderSize=8192\n"
                + "cookiesWithSpaces=true\nport=" + port + "\n").getBytes(StandardCharsets.UTF_8));
        return new WebConfig(props.toString(), dir.resolve("apps").toString(), dir.resolve("tmp").toString());
    }

    private static String get(int port, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void servesEachWarByItsSelector() throws Exception {
        // exploded WARs: one file per app that names it
        for (String[] app : new String[][]{{"web-router.war", "webui"}, {"ixvovex-pro-ws-proxy.war", "ws"},
                {"ixvovex-pro-web-portal.war", "portal"}}) {
            // All apps sit on /, so each WAR holds a folder named after its path segment. For
            // example, /webui/who.txt resolves to webui/who.txt inside web-router.war, and the
            // file's content names the WAR that served it.
            File war = dir.resolve("apps").resolve(app[0]).resolve(app[1]).toFile();
            war.mkdirs();
            Files.write(new File(war, "who.txt").toPath(), app[0].getBytes(StandardCharsets.UTF_8));
        }
        int port;
        // A free port is found by binding port 0 and closing the socket again before the launcher
        // binds that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        JettyStarterWrapper.start(config(String.valueOf(port)));
        try {
            assertEquals("web-router.war", get(port, "/webui/who.txt"));
            assertEquals("ixvovex-pro-ws-proxy.war", get(port, "/ws/who.txt"));
            assertEquals("ixvovex-pro-web-portal.war", get(port, "/portal/who.txt"));
        } finally {
            // stop runs in finally so a failed assertion does not leave the server holding the
            // port for later tests.
            JettyStarterWrapper.stop();
        }
    }

    @Test
    void refusesPortZero() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> JettyStarterWrapper.start(config("0")));
    }
}
