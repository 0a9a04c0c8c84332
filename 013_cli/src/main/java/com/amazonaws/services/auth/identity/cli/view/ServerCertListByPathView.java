/*
 * Entry point for the ServerCertListByPath command, which names ServerCertListByPathRequest and
 * IAMServerCertListByPathDriver for CLIView and hands the arguments to its constructor.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMServerCertListByPathDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.ServerCertListByPathRequest;

public final class ServerCertListByPathView extends CLIView {

    public ServerCertListByPathView(String[] args) {
        super(args);
    }

    /**
     * Creates a new driver object per call, so no driver state carries over between calls.
     */
    protected IAMDriver getDriver() {
        return new IAMServerCertListByPathDriver();
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(ServerCertListByPathRequest.class, args);
    }

    /**
     * Discards the view it builds, so anything the command does happens while the view is being
     * constructed.
     */
    public static void main(String[] args) {
        new ServerCertListByPathView(args);
    }
}
