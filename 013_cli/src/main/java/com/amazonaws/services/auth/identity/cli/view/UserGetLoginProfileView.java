/*
 * Wires the UserGetLoginProfile command so that CLIView is given a UserGetLoginProfileRequest from
 * RequestFactory and a new IAMUserGetLoginProfileDriver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserGetLoginProfileDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserGetLoginProfileRequest;

public final class UserGetLoginProfileView extends CLIView {
    /**
     * Private constructor, so main alone creates the view.
     */
    private UserGetLoginProfileView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserGetLoginProfileRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMUserGetLoginProfileDriver();
    }

    /**
     * Keeps no reference to the view, so its construction is the run.
     */
    public static void main(String[] args) {
        new UserGetLoginProfileView(args);
    }
}
