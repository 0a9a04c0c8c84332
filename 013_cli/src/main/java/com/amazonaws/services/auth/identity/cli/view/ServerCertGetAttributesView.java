/*
 * Maps the ServerCertGetAttributes command to its request type and to
 * IAMServerCertGetAttributesDriver, leaving argument handling to CLIView and RequestFactory.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMServerCertGetAttributesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.ServerCertGetAttributesRequest;

public final class ServerCertGetAttributesView extends CLIView {
    
    /**
     * Public, so code other than main may also build this view from an argument array.
     */
    public ServerCertGetAttributesView(String[] args) {
        super(args);
    }

    protected IAMDriver getDriver() {
        return new IAMServerCertGetAttributesDriver();
    }
    
    /**
     * Only the request class is chosen here, and any parsing of args is left to RequestFactory.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(ServerCertGetAttributesRequest.class, args);
    }
    
    public static void main(String[] args) {
        new ServerCertGetAttributesView(args);
    }
}
