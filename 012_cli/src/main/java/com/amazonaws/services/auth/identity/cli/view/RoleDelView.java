/*
 * Entry point for deleting a role, connecting RoleDelRequest and IAMRoleDelDriver through
 * CLIView's two hooks.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleDelRequest;

public class RoleDelView extends CLIView {

    /**
     * Private, so only main can construct this view.
     */
    private RoleDelView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // A new IAMRoleDelDriver is built on every call.
        return new IAMRoleDelDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // RequestFactory turns the raw arguments into a RoleDelRequest.
        return RequestFactory.getRequest(RoleDelRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // Construction is the only step; the command's work begins in the superclass constructor.
        new RoleDelView(unparsedArgs);
    }
}
