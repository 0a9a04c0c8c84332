/*
 * Wires the ServerCertMod command by supplying the request class and driver below to CLIView,
 * whose constructor gets the arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMServerCertModDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.ServerCertModRequest;

/**
 * Not final, and the constructor is public, so a subclass could override the request or driver
 * choice.
 */
public class ServerCertModView extends CLIView {
    
    public ServerCertModView(String[] args) {
        super(args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMServerCertModDriver();
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(ServerCertModRequest.class, args);
    }

    /**
     * Constructing the view is all that main does.
     */
    public static void main(String[] args) {
        new ServerCertModView(args);
    }
}
