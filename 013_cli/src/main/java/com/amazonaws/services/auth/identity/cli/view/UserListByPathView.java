/*
 * Entry point for UserListByPath that pairs UserListByPathRequest with IAMUserListByPathDriver for
 * CLIView, which takes the arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserListByPathDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserListByPathRequest;

public final class UserListByPathView extends CLIView {
    /**
     * Private, so main is the sole way in.
     */
    private UserListByPathView(String[] args) {
        super(args);
    }
    
    /**
     * The whole argument array goes to RequestFactory, and no option is read here.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserListByPathRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserListByPathDriver();
    }
    
    /**
     * Builds the view and discards it.
     */
    public static void main(String[] args) {
        new UserListByPathView(args);
    }
}
