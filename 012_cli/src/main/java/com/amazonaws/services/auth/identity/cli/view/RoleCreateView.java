/*
 * Entry point for creating a role, pairing RoleCreateRequest with IAMRoleCreateDriver through
 * CLIView's request and driver hooks.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleCreateDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleCreateRequest;

public class RoleCreateView extends CLIView {

    /**
     * Private constructor, so the view is created only through main.
     */
    private RoleCreateView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Returns a fresh IAMRoleCreateDriver every time.
        return new IAMRoleCreateDriver();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // Passes the class token and raw args to RequestFactory to build the request.
        return RequestFactory.getRequest(RoleCreateRequest.class, args);
    }

    public static void main(final String[] unparsedArgs) {
        new RoleCreateView(unparsedArgs);
    }
}
