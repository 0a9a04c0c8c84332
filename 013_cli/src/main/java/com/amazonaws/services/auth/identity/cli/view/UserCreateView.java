/*
 * Launcher for UserCreate that supplies CLIView with a UserCreateRequest built from the arguments
 * and a new IAMUserCreateDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserCreateDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserCreateRequest;

public final class UserCreateView extends CLIView {
    
    /**
     * Private, so instances come only from main.
     */
    private UserCreateView(String[] args) {
        super(args);
    }
    
    /**
     * Creates a new driver on each call.
     */
    protected IAMDriver getDriver() {
        return new IAMUserCreateDriver();
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserCreateRequest.class, args);
    }

    /**
     * Nothing runs in main after the constructor returns.
     */
    public static void main(String[] args) {
        new UserCreateView(args);
    }
}
