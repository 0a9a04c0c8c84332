/*
 * Entry point that reads a role's attributes, giving CLIView RoleGetAttributesRequest as the
 * request type and IAMRoleGetAttributesDriver as the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleGetAttributesDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleGetAttributesRequest;

public class RoleGetAttributesView extends CLIView {

    /**
     * Private, so main is the sole creator of this view.
     */
    private RoleGetAttributesView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Each call returns a newly made driver.
        return new IAMRoleGetAttributesDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // Hands the request class and raw args to RequestFactory, which returns the request for
        // this command.
        return RequestFactory.getRequest(RoleGetAttributesRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        // main only constructs the view; the arguments are passed to CLIView as they arrive.
        new RoleGetAttributesView(unparsedArgs);
    }
}
