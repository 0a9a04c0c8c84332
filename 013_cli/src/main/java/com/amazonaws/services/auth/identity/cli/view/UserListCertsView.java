/*
 * Launcher for UserListCerts that gives CLIView a UserListCertsRequest made from the arguments and
 * a new IAMUserListCertsDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListCertsDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListCertsRequest;

public final class UserListCertsView extends CLIView {
    
    /**
     * Private, so only main constructs the view.
     */
    private UserListCertsView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListCertsRequest.class, args);
    }
    
    /**
     * Creates a fresh driver on each call, and nothing is cached.
     */
    protected IAMDriver getDriver() {
        return new IAMUserListCertsDriver();
    }

    /**
     * Construction is the entire run, since the view is not kept.
     */
    public static void main(String[] args) {
        new UserListCertsView(args);
    }
}
