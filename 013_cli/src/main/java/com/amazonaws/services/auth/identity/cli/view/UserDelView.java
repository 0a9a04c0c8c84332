/*
 * Launcher for UserDel, in which CLIView receives the arguments, a UserDelRequest from
 * RequestFactory and a new IAMUserDelDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDelRequest;

public final class UserDelView extends CLIView {
    /**
     * Private, so only main instantiates the view.
     */
    private UserDelView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDelRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserDelDriver();
    }
    
    /**
     * The view is discarded once built, so construction does the whole run.
     */
    public static void main(String[] args) {
        new UserDelView(args);
    }
}
