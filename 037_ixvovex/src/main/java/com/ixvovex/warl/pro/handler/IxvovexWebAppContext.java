/*
 * Wraps a Jetty web-app context so the routing handler can ask the supplied selector whether this
 * context should take a given request target.
 */
package com.ixvovex.warl.pro.handler;

import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Decorates {@link WebAppContext} with {@link HandleSelector}.
 */
public class IxvovexWebAppContext extends WebAppContext implements HandleSelector
{
    private final HandleSelector selector;

    public IxvovexWebAppContext(String webApp, String contextPath, HandleSelector selector)
    {
        super(webApp, contextPath);
        this.selector = selector;
    }

    @Override
    public boolean canHandle(String target)
    {
        return selector.canHandle(target);
    }
}
