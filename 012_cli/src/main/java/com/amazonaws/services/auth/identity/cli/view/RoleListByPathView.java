/*
 * Entry point for listing roles by path, linking RoleListByPathRequest and IAMRoleListByPathDriver
 * through CLIView.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMRoleListByPathDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.RoleListByPathRequest;

public final class RoleListByPathView extends CLIView {

    /**
     * The private constructor leaves main as the only creator.
     */
    private RoleListByPathView(final String[] args) {
        super(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CLIRequest getRequest(final String[] args) {
        // RequestFactory builds a RoleListByPathRequest from the unparsed args.
        return RequestFactory.getRequest(RoleListByPathRequest.class, args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAMDriver getDriver() {
        // Creates a new driver on each call rather than reusing one.
        return new IAMRoleListByPathDriver();
    }

    public static void main(final String[] args) {
        // Nothing runs after construction, so the CLIView constructor drives the command.
        new RoleListByPathView(args);
    }
}
