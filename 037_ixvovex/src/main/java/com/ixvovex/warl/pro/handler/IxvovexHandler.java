/*
 * Routes each incoming Jetty request to one of several web-app contexts built from the
 * configuration. The constructor registers the contexts in the order WebApp.constructAllContexts
 * returns them. handle walks them in that same order and gives the request to a context only when
 * no earlier context has marked it handled and this context's selector accepts the target.
 */
package com.ixvovex.warl.pro.handler;

import com.ixvovex.warl.pro.config.WebConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IxvovexHandler extends HandlerCollection
{
    private static final Logger logger = LoggerFactory.getLogger(IxvovexHandler.class);

    public IxvovexHandler(WebConfig webConfig)
    {
        for(IxvovexWebAppContext context: WebApp.constructAllContexts(webConfig))
        {
            logger.info("Set up context for {}", context.getWar());
            addHandler(context);
        }
    }

    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        for(Handler handler: getHandlers())
        {
            // Every handler must implement HandleSelector; the constructor only adds
            // IxvovexWebAppContext instances, so the cast holds for them.
            HandleSelector realHandler = (HandleSelector) handler;

            // After a context marks the request handled, every later context is skipped. A context
            // that accepts the target but leaves the request unhandled lets the next accepting
            // context try it.
            if(!baseRequest.isHandled() && realHandler.canHandle(target))
            {
                handler.handle(target, baseRequest, request, response);
                logger.debug("Found handler {} for request {}, handled: {}", handler, target,
                        baseRequest.isHandled());
            }
        }
    }
}
