/*
 * Lists the deployed WAR files and builds one Jetty context per constant. Every context is mounted
 * at the root path, so requests are routed by each constant's selector rather than by context
 * path.
 */
package com.ixvovex.warl.pro.handler;

import com.ixvovex.warl.pro.config.WebConfig;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public enum WebApp
{
    /**
     * Declaration order is the order in which IxvovexHandler tries the contexts.
     */
    WEBUI("web-router.war", "web-router", new HandleSelector.WebUi()),
    WS_PROXY("ixvovex-pro-ws-proxy.war", "ixvovex-pro-ws-proxy", new HandleSelector.WsProxy()),
    PRO_PORTAL("ixvovex-pro-web-portal.war", "ixvovex-pro-web-portal", new HandleSelector.Portal());

    final String fileName;
    final String name;
    private final HandleSelector selector;

    WebApp(String fileName, String name, HandleSelector selector)
    {
        this.fileName = fileName;
        this.name = name;
        this.selector = selector;
    }

    private IxvovexWebAppContext constructContext(WebConfig webConfig)
    {
        IxvovexWebAppContext context = new IxvovexWebAppContext(webConfig.getAppDir() + File.separator + fileName, "/", selector);
        // Each app gets its own temp subdirectory named after its name, so different WARs are
        // unpacked into separate directories.
        context.setTempDirectory(new File(webConfig.getTempDir() + File.separator + name));
        // Setting Jetty's session-id path parameter name to "none" stops session ids from being
        // carried as URL path parameters.
        context.setInitParameter("org.eclipse.jetty.servlet.SessionIdPathParameterName", "none");
        return context;
    }

    public static List<IxvovexWebAppContext> constructAllContexts(WebConfig webConfig)
    {
        List<IxvovexWebAppContext> result = new LinkedList<>();

        // values() yields the constants in declaration order, so the returned list keeps that
        // order.
        for(WebApp webApp : values())
        {
          result.add(webApp.constructContext(webConfig));
        }

        return result;
    }
}
