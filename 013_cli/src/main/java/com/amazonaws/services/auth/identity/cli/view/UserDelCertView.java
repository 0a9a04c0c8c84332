/*
 * Wires the UserDelCert command so that CLIView gets the arguments, a UserDelCertRequest from
 * RequestFactory and a new IAMUserDelCertDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDelCertDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDelCertRequest;

public final class UserDelCertView extends CLIView {
    /**
     * Private, which leaves main as the only creator.
     */
    private UserDelCertView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDelCertRequest.class, args);
    }
    
    /**
     * Creates a fresh driver per call.
     */
    protected IAMDriver getDriver() {
        return new IAMUserDelCertDriver();
    }

    /**
     * Main constructs the view and returns at once.
     */
    public static void main(String[] args) {
        new UserDelCertView(args);
    }
}
