/*
 * Entry point for UserDelLoginProfile that gives CLIView a UserDelLoginProfileRequest built by
 * RequestFactory and a new IAMUserDelLoginProfileDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserDelLoginProfileDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserDelLoginProfileRequest;

public final class UserDelLoginProfileView extends CLIView {
    /**
     * Private, so no code outside this class can create the view.
     */
    private UserDelLoginProfileView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserDelLoginProfileRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserDelLoginProfileDriver();
    }

    /**
     * Builds the view and keeps no reference, so the work happens during construction.
     */
    public static void main(String[] args) {
        new UserDelLoginProfileView(args);
    }
    
}
