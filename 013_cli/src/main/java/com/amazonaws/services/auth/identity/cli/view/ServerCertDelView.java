/*
 * Launcher for the ServerCertDel command that ties ServerCertDelRequest to IAMServerCertDelDriver
 * and passes the command-line arguments straight to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMServerCertDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.ServerCertDelRequest;

public final class ServerCertDelView extends CLIView {

    public ServerCertDelView(String[] args) {
        super(args);
    }

    /**
     * Returns a fresh driver on each call, and this class caches none.
     */
    protected IAMDriver getDriver() {
        return new IAMServerCertDelDriver();
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(ServerCertDelRequest.class, args);
    }

    /**
     * Only builds the view, so its effect comes from the constructor chain.
     */
    public static void main(String[] args) {
        new ServerCertDelView(args);
    }
}
