/*
 * Command launcher for UserAddLoginProfile, which supplies CLIView with a
 * UserAddLoginProfileRequest from RequestFactory and a new IAMUserAddLoginProfileDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserAddLoginProfileDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserAddLoginProfileRequest;

public final class UserAddLoginProfileView extends CLIView {
    
    private UserAddLoginProfileView(String[] args) {
        super(args);
    }
    
    /**
     * Picks only the request class, and turning args into request fields is left to
     * RequestFactory.
     */
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserAddLoginProfileRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserAddLoginProfileDriver();
    }

    /**
     * Main just constructs the view and adds no handling of its own.
     */
    public static void main(String[] args) {
        new UserAddLoginProfileView(args);
    }
}
