/*
 * Ties the UserAddPolicy command to UserAddPolicyRequest and IAMUserAddPolicyDriver, with argument
 * handling left to CLIView and RequestFactory.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserAddPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserAddPolicyRequest;

public final class UserAddPolicyView extends CLIView {
    private UserAddPolicyView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserAddPolicyRequest.class, args);
    }
    
    /**
     * Each call yields a separate IAMUserAddPolicyDriver.
     */
    protected IAMDriver getDriver() {
        return new IAMUserAddPolicyDriver();
    }
    
    /**
     * The constructed view is unused afterwards, so construction must do the work.
     */
    public static void main(String[] args) {
        new UserAddPolicyView(args);
    }
}
