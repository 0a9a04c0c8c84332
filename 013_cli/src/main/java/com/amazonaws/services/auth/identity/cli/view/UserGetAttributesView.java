/*
 * Command launcher for UserGetAttributes that supplies UserGetAttributesRequest and
 * IAMUserGetAttributesDriver to CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserGetAttributesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserGetAttributesRequest;

/**
 * Not final, but the only constructor is private, so classes declared elsewhere cannot call it and
 * so cannot extend this one.
 */
public class UserGetAttributesView extends CLIView {
    
    private UserGetAttributesView(String[] args) {
        super(args);
    }

    protected IAMDriver getDriver() {
        return new IAMUserGetAttributesDriver();
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(UserGetAttributesRequest.class, args);
    }
    
    /**
     * Constructs the view and drops it, so the work happens during construction.
     */
    public static void main(String[] args) {
        new UserGetAttributesView(args);
    }
}
