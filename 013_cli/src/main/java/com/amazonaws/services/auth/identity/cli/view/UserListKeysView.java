/*
 * Entry point for UserListKeys, in which CLIView gets the arguments, a UserListKeysRequest from
 * RequestFactory and a new IAMUserListKeysDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListKeysDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListKeysRequest;

public final class UserListKeysView extends CLIView {
    /**
     * Private, so instances come only from main.
     */
    private UserListKeysView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListKeysRequest.class, args);
    }

    /**
     * Each call returns a new driver.
     */
    protected IAMDriver getDriver() {
        return new IAMUserListKeysDriver();
    }
    
    /**
     * The view is dropped once built, so its construction carries the command.
     */
    public static void main(String[] args) {
        new UserListKeysView(args);
    }
}
