package com.ixvovex.warl.pro.handler;

/**
 * Tells whether a web app serves a request target. All apps sit on "/", so {@link IxvovexHandler}
 * asks the selectors in {@link WebApp} order: the web UI under /webui, the web-service proxy under
 * /ws, the portal everything else.
 */
public interface HandleSelector
{
    boolean canHandle(String target);

    class WebUi implements HandleSelector
    {
        @Override
        public boolean canHandle(String target)
        {
            return target.equals("/webui") || target.startsWith("/webui/");
        }
    }

    class WsProxy implements HandleSelector
    {
        @Override
        public boolean canHandle(String target)
        {
            return target.equals("/ws") || target.startsWith("/ws/");
        }
    }

    class Portal implements HandleSelector
    {
        @Override
        public boolean canHandle(String target)
        {
            return true;
        }
    }
}
